package br.com.belravio.sata.mobile.core.robo;

import br.com.belravio.sata.mobile.core.interfaces.IBuscaCotacaoOpcao;
import br.com.belravio.sata.mobile.core.to.CotacaoOpcaoTO;
import br.com.belravio.sata.mobile.core.to.comparator.CotacaoOpcaoPrecoExerComparator;
import br.com.belravio.sata.util.DataUtil;
import br.com.belravio.sata.util.LogUtil;
import br.com.belravio.sata.util.StringUtil;
import br.com.belravio.sata.util.http.HTTPSata;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Scrapes option quotes out of HTML pages; every field is located by fixed tag text, so a markup
 * change shifts the cuts or throws StringIndexOutOfBounds.
 */
public class BVMFBuscaCotacaoOpcao implements IBuscaCotacaoOpcao {
	
	private int MAX_QTD_SERIES_VENCIMENTOS = 3;
	private int volumeMinimo = 50000;
	private String[] PUT_SERIES = new String[]{"M","N","O","P","Q","R","S","T","U","V","W","X"};
	
	private Integer getVolumeFromHtml(String html) {
		int indiceIniVol = -1, indiceFinalVol = -1;
		// Advances both cursors four times, so the cut lands on the fourth cell. The +1 keeps
		// indexOf from matching the same tag again.
		for (int i=0;i<4;i++) {
			indiceIniVol++;
			indiceIniVol = html.indexOf("<td", indiceIniVol);
			indiceFinalVol++;
			indiceFinalVol = html.indexOf("</td>", indiceFinalVol);
		}
		// Skips 18 characters past the opening "<td" and removes "." thousands separators. For
		// example "1.234" gives 1234.
		return Integer.parseInt(html.substring(indiceIniVol+18, indiceFinalVol).trim().replace(".", ""));
	}

	private void ordenarCotacoes(List<CotacaoOpcaoTO> cotacoesOpcoes) {
		if (cotacoesOpcoes.size() > 0)
			Collections.sort(cotacoesOpcoes, new CotacaoOpcaoPrecoExerComparator());
	}
	
	public List<CotacaoOpcaoTO> getCotacoesOpcoesCompra(String html) {
		return getCotacoesOpcoes(html, "<div id=\"listaAlternadaCompra\">");
	}

	public List<CotacaoOpcaoTO> getCotacoesOpcoesVenda(String html) {
		return getCotacoesOpcoes(html, "<div id=\"listaAlternadaVenda\">");
	}

	public List<CotacaoOpcaoTO> getCotacoesOpcoes(String html, String str_div_tipo_opcao) {
		List<CotacaoOpcaoTO> cotacoesOpcoes = new ArrayList<CotacaoOpcaoTO>();
		List<CotacaoOpcaoTO> cotacoesOpcoesSerie = Collections.emptyList();
		String CORTE_OPCAO = "Tipo: PN &nbsp; Vencimento: ";
		int corte = html.indexOf(str_div_tipo_opcao); 
		if (corte > -1) {
			// Everything after the first "</div>" following the marker is dropped, so the series
			// headers and tables must sit inside that block.
			html = html.substring(corte, html.indexOf("</div>", corte));
			int corteSerie = html.indexOf(CORTE_OPCAO), contadorSeriesVenc = 0;
			int indiceInicioOpcao = 0;
			// Reads at most MAX_QTD_SERIES_VENCIMENTOS expiry series, in page order. Each series
			// is sorted on its own and appended, so the overall list is grouped by series, not
			// sorted globally.
			do {
				// no further expiry series on the page
				if (corteSerie < 0)
					break;
				cotacoesOpcoesSerie = new ArrayList<CotacaoOpcaoTO>();
				int indiceVenc = corteSerie + CORTE_OPCAO.length(); 
				int indiceFimDataSerie = html.indexOf("</strong>", indiceVenc);
				String dataSerie = html.substring(indiceVenc, indiceFimDataSerie).trim();
				// Starts the search one character past the date, so the table found is the one
				// after this series header.
				indiceInicioOpcao = html.indexOf("<table>", indiceVenc + 1);		
				String htmlSerieOpcao = html.substring(indiceInicioOpcao, html.indexOf("</table>",indiceInicioOpcao));
				
				Pattern p = Pattern.compile("<tr>");
				Matcher m = p.matcher(htmlSerieOpcao);		
				while (m.find()) {
					int start = m.start();
					// Cuts each row from its "<tr>" up to the next "</tr>". Rows without a
					// text-left cell, such as headers, are skipped below.
					String htmlOpcao = htmlSerieOpcao.substring(htmlSerieOpcao.indexOf("<tr>", start), htmlSerieOpcao.indexOf("</tr>", start));
					
					int indiceIniDado = htmlOpcao.indexOf("<td class=\"text-left\">");			
					if (indiceIniDado > -1) {
						indiceIniDado += "<td class=\"text-left\">".length();
						String codOpcao = htmlOpcao.substring(indiceIniDado, htmlOpcao.indexOf("</td>", indiceIniDado)).trim();
						
						indiceIniDado = htmlOpcao.indexOf("<td class=\"text-right\">", indiceIniDado)+ "<td class=\"text-right\">".length();
						// The page uses a decimal comma. For example "12,50" becomes 12.50; any
						// other text makes BigDecimal throw.
						BigDecimal precoExercicio = new BigDecimal(htmlOpcao.substring(indiceIniDado, htmlOpcao.indexOf("</td>",indiceIniDado)).trim().replace(",", "."));
						
						CotacaoOpcaoTO co = new CotacaoOpcaoTO();
						// Every option read from these lists is marked as a call, whichever div
						// was requested.
						co.setCodigo(codOpcao.replace(" E", ""));
						co.setPrecoExercicio(String.valueOf(precoExercicio));
						co.setDataVencimento(dataSerie);
						co.setVolume("");
						co.setEhCall(true);
						cotacoesOpcoesSerie.add(co);
					}				
				}
				
				ordenarCotacoes(cotacoesOpcoesSerie);
				cotacoesOpcoes.addAll(cotacoesOpcoesSerie);
				corteSerie = html.indexOf(CORTE_OPCAO,corteSerie+1);
				contadorSeriesVenc++;
			} while (contadorSeriesVenc < MAX_QTD_SERIES_VENCIMENTOS) ;
	
			return cotacoesOpcoes;
		}
		return cotacoesOpcoes;
	}

	private boolean isDataOpcaoValida(String dataSerie) {
		try {
			// Accepts expiry dates from today onward. A date that cannot be parsed counts as
			// invalid.
			if (DataUtil.getDiferencaDias(DataUtil.getDataAtual(), DataUtil.converteToDate(dataSerie)) >= 0)
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	@Deprecated
	public CotacaoOpcaoTO getCotacaoOpcao(String codigoOpcao) {
		
		CotacaoOpcaoTO co = new CotacaoOpcaoTO();
		String url = StringUtil.concat("http://br.advfn.com/bolsa-de-valores/bovespa/", codigoOpcao.toUpperCase(), "/cotacao");
		
		String html = HTTPSata.GET(url, null);
		
		// Takes the first centered cell starting with a digit as the strike. If there is no match,
		// m.start() throws IllegalStateException.
		Pattern p = Pattern.compile("<td align=\"center\">\\d");
		Matcher m = p.matcher(html);
		m.find();
		int fimTdIndex = html.indexOf("</td>", m.start());
		co.setPrecoExercicio(html.substring(m.start()+"<td align=\"center\">".length(), fimTdIndex));
		LogUtil.log("dados: "+co.getPrecoExercicio());

		p = Pattern.compile("\\d\\d\\/\\d\\d\\/\\d\\d");
		m = p.matcher(html);
		m.find();
		String dataVenc = html.substring(m.start(), m.start()+"dd/mm/yy".length());
		// Widens the two-digit year. For example "15/03/24" becomes "15/03/2024".
		dataVenc = dataVenc.substring(0, 6) + "20" + dataVenc.substring(6);  
		co.setDataVencimento(dataVenc);
		LogUtil.log("data vencimento: "+co.getDataVencimento());

		co.setCodigo(codigoOpcao);
		co.setEhCall(isCall(co.getCodigo()));
		LogUtil.log("ehCall: "+co.isEhCall());
		
		return co;
	}

	private boolean isCall(String codigoOpcao) {
		// The fifth character of the code is the series letter. The code needs at least five
		// characters.
		String serieOpcao = codigoOpcao.substring(4,5);
		System.out.println("serieOpcao: "+serieOpcao);
		for (int i = 0; i < PUT_SERIES.length; i++) {
			// The letters M–X mark a put, and any other letter counts as a call.
			if (serieOpcao.equalsIgnoreCase(PUT_SERIES[i]))
				return false;
		}
		return true;
	}

	public int getVolumeMinimo() {
		return volumeMinimo;
	}

	public void setVolumeMinimo(int volumeMinimo) {
		this.volumeMinimo = volumeMinimo;
	}
	
	// teste para pegar os dados das cotacoes (bvmf)
	public static void main(String[] args) {
		BVMFBuscaCotacaoOpcao bco = new BVMFBuscaCotacaoOpcao();

		List<CotacaoOpcaoTO> cotOp = bco.getCotacoesOpcoes("PETR4", false);
		
		for (CotacaoOpcaoTO co : cotOp) {
			LogUtil.log(StringUtil.concat("codOpcao=", co.getCodigo(), "; precoEx=", co.getPrecoExercicio(), "; volume=", co.getVolume(), "; dataVencimento=", co.getDataVencimento()));
		}
		LogUtil.log(String.valueOf(cotOp.size()));	
	}

}
