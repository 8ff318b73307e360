/*
 * Scrapes option quotes from the exchange's options web page. getCotacoesOpcoes posts a search
 * form and hands the returned HTML to the call or put parser. That parser cuts out its section,
 * walks up to three expiry series found by the TIPO_ACAO marker, and reads code, strike and volume
 * from each table row at fixed tag offsets. Rows are kept only when their volume reaches
 * volumeMinimo and their expiry has not passed, then sorted by volume. The lista-alternada parsers
 * read a different layout with no volume and no filters, and sort each series by strike.
 * volumeMinimo is instance state that getCotacoesOpcoes changes for PETR codes and restores
 * afterwards.
 */
package br.com.belravio.sata.mobile.core.robo;

import br.com.belravio.sata.mobile.core.http.HTTPSata;
import br.com.belravio.sata.mobile.core.interfaces.IBuscaCotacaoOpcao;
import br.com.belravio.sata.mobile.core.to.CotacaoOpcaoTO;
import br.com.belravio.sata.mobile.core.to.comparator.CotacaoOpcaoPrecoExerComparator;
import br.com.belravio.sata.mobile.core.to.comparator.CotacaoOpcaoVolumeComparator;
import br.com.belravio.sata.util.DataUtil;
import br.com.belravio.sata.util.LogUtil;
import br.com.belravio.sata.util.StringUtil;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Classe para buscar cotacao de opcoes na bolsa de valores (BMV&F)
 */
public class BVMFBuscaCotacaoOpcao implements IBuscaCotacaoOpcao{

	/**
	 * Page that receives the form post built in getCotacoesOpcoes.
	 */
	private String URL_COTACAO_OPCAO = "http://www.bmfbovespa.com.br/opcoes/opcoes.aspx?Idioma=pt-br";
	/**
	 * Sent unchanged as the __VIEWSTATE form field on every post.
	 */
	private String VIEW_STATE = "";
	/**
	 * Each occurrence of this text in a calls or puts section is taken as the start of an expiry
	 * series; the parsers step from one occurrence to the next.
	 */
	private String TIPO_ACAO = "PN"; 
	
	/**
	 * Asset code to the company name typed into the form's company search field; filled only by
	 * the constructor.
	 */
	private Map <String, String> nomeEmpresas;
	
	private int MAX_QTD_SERIES_VENCIMENTOS = 3;//tres vencimentos mais proximos
	//Call
	private int MIN_QTD_VOLUME_CALL_PETR = 500000;
	//Put
	private int MIN_QTD_VOLUME_PUT_PETR = 100000;
	
	/**
	 * Default minimum traded volume a call or put row must reach to be returned; the
	 * alternate-list parsers ignore it.
	 */
	private int volumeMinimo = 50000;
	/**
	 * Letters that isCall treats as put series when found at the fifth position of an option code;
	 * any other letter means a call.
	 */
	private String[] PUT_SERIES = new String[]{"M","N","O","P","Q","R","S","T","U","V","W","X"};
	
	public BVMFBuscaCotacaoOpcao() {
		nomeEmpresas = new HashMap<String, String>();
		nomeEmpresas.put("PETR4", "PETROBRAS");
		nomeEmpresas.put("VALE5", "VALE");
	}
	
	@Override
	public List<CotacaoOpcaoTO> getCotacoesOpcoes(String codigoAtivo, boolean ehCall) {
		// A null code fails at once, before any request is made.
		if (codigoAtivo == null) {
			throw new IllegalArgumentException("Parametro codigoAtivo nao pode ser null");
		}
		List<CotacaoOpcaoTO> cotacoesOpcoes = new ArrayList<CotacaoOpcaoTO>();
		
		// Only PETR4 and VALE5 have a company name; any other code sends a blank company name in
		// the form.
		String nomeEmpresa = nomeEmpresas.getOrDefault(codigoAtivo, "");
		// The PETR check uses indexOf, so any code containing "PETR" gets the PETR minimums. They
		// hold for this call only; the minimum set before is restored after it.
		int volumeMinimoAnterior = getVolumeMinimo();
		if (codigoAtivo.indexOf("PETR") > -1) {
			setVolumeMinimo(ehCall ? MIN_QTD_VOLUME_CALL_PETR : MIN_QTD_VOLUME_PUT_PETR);
		}
		
		// The search date comes from DataUtil.addDays(-13) and is sent as yyyy-MM-dd in both date
		// inputs, each with a "-00-00-00" time suffix on its dateInput field.
		Date dataPesq = DataUtil.addDays(-13);
		String dataPesquisa = DataUtil.format(dataPesq, "yyyy-MM-dd");
		
		// Form fields of the page's company search; the tab-state JSON, the radio value and the
		// button values are posted as fixed text.
		Hashtable h = new Hashtable();
		h.put("__EVENTARGUMENT", "");
		h.put("__LASTFOCUS", "");
		h.put("__VIEWSTATE", VIEW_STATE);
		h.put("ctl00$ucTopo$btnBusca", "Busca");
		h.put("ctl00$menuBOVESPASecundario", "");
		h.put("ctl00$contentPlaceHolderConteudo$tabOpcoes", "{\"State\":{},\"TabState\":{\"ctl00_contentPlaceHolderConteudo_tabOpcoes_tabPosicoesAberto\":{\"Selected\":true},\"ctl00_contentPlaceHolderConteudo_tabOpcoes_tabPosicoesAberto_tabOpcoesEmp\":{\"Selected\":true},\"ctl00_contentPlaceHolderConteudo_tabOpcoes_tabSeriesAutorizadas_tabSeriesAutEmp\":{\"Selected\":true}}}");
		h.put("ctl00$contentPlaceHolderConteudo$posicoesAbertoEmp$", "rbTodos");
		h.put("ctl00$contentPlaceHolderConteudo$posicoesAbertoEmp$cmbVcto", "0");
		
		h.put("ctl00$contentPlaceHolderConteudo$posicoesAbertoEmp$txtConsultaData$txtConsultaData", dataPesquisa);
		h.put("ctl00$contentPlaceHolderConteudo$posicoesAbertoEmp$txtConsultaData$txtConsultaData$dateInput", StringUtil.concat(dataPesquisa,  "-00-00-00"));  
		
		h.put("ctl00$contentPlaceHolderConteudo$posicoesAbertoEmp$txtConsultaEmpresa", nomeEmpresa);
		
		h.put("ctl00$contentPlaceHolderConteudo$posicoesAbertoEmp$txtConsultaDataDownload$txtConsultaDataDownload", dataPesquisa);
		h.put("ctl00$contentPlaceHolderConteudo$posicoesAbertoEmp$txtConsultaDataDownload$txtConsultaDataDownload$dateInput", StringUtil.concat(dataPesquisa, "-00-00-00"));

		h.put("ctl00$contentPlaceHolderConteudo$mpgOpcoes_Selected", "0");
		h.put("ctl00$contentPlaceHolderConteudo$posicoesAbertoEmp$btnBuscarEmpresa", "buscar");
		

		// Runs of spaces are collapsed before parsing, because the parsers find cells by exact tag
		// strings such as <td align="right">.
		String html = StringUtil.removeExcessoEspacos(HTTPSata.POST(URL_COTACAO_OPCAO, h));
		cotacoesOpcoes = ehCall ? getCotacoesOpcoesCompra(html) : getCotacoesOpcoesVenda(html);
		// Reached only when parsing returns normally.
		setVolumeMinimo(volumeMinimoAnterior);
		
		return cotacoesOpcoes;
	}

	/**
	 * Returns the number in the fourth cell of the given row fragment. Each pass starts searching
	 * one past the previous match, so after four passes both indexes sit on the fourth "<td" and
	 * the fourth "</td>". The 18 skipped characters are the length of <td align="right">, and dots
	 * are stripped as thousands separators. For example, "<td align="right"> 1.250.000 </td>"
	 * gives 1250000. A non-numeric cell throws NumberFormatException.
	 */
	private Integer getVolumeFromHtml(String html) {
		int indiceIniVol = -1;
		int indiceFinalVol = -1;
		for (int i = 0; i < 4; i++) {
			indiceIniVol++;
			indiceIniVol = html.indexOf("<td",  indiceIniVol);
			indiceFinalVol++;
			indiceFinalVol = html.indexOf("</td>", indiceFinalVol);
		}
		return Integer.parseInt(html.substring(indiceIniVol+18, indiceFinalVol).trim().replace(".", ""));
	}

	/**
	 * Metodo para colocar as cotacoes em ordem decrescente de volume.
	 * @param cotacoesOpcoes
	 */
	private void ordenarCotacoes(List<CotacaoOpcaoTO> cotacoesOpcoes) {
		// The sort order comes entirely from CotacaoOpcaoVolumeComparator.
		if (cotacoesOpcoes.size() > 0) {
			Collections.sort(cotacoesOpcoes, new CotacaoOpcaoVolumeComparator());
		}
	}
	
	/**
	 * Sorts in place with CotacaoOpcaoPrecoExerComparator; used once per series by the
	 * alternate-list parser.
	 */
	private void ordenarCotacoesPorPrecoExercicio(List<CotacaoOpcaoTO> cotacoesOpcoes) {
		if (cotacoesOpcoes.size() > 0)
			Collections.sort(cotacoesOpcoes, new CotacaoOpcaoPrecoExerComparator());
	}
	
	/**
	 * Parses the calls section, which runs from "de Compra</h2>" to "de Venda</h2>". If the first
	 * heading is missing the list comes back empty; if only the second is missing, substring
	 * throws.
	 */
	public List<CotacaoOpcaoTO> getCotacoesOpcoesCompra(String html) {
		List<CotacaoOpcaoTO> cotacoesOpcoes = new ArrayList<CotacaoOpcaoTO>();
		int corte = html.indexOf("de Compra</h2>");
		if (corte > -1) {
			html = html.substring(corte, html.indexOf("de Venda</h2>"));
			
			// Calendar.MONTH is zero-based. In April (3), the loop below moves corteSerie from the
			// first occurrence of TIPO_ACAO to the fourth, skipping one series for each month
			// already past. Starting each search at +2, the marker's length, skips the current
			// match.
			int corteSerie = html.indexOf(TIPO_ACAO);
			int contadorSeriesVenc = 0;
			
			//pular serie cuja data ja foi expirada.
			int mesAtual = Calendar.getInstance().get(Calendar.MONTH);
			while (mesAtual > 0 && corteSerie > -1) {
				corteSerie = html.indexOf(TIPO_ACAO, corteSerie + 2);
				mesAtual--;
			}
			
			// Reads at most MAX_QTD_SERIES_VENCIMENTOS series; the break ends early when the
			// marker runs out.
			do {
				// no further expiry series on the page
				if (corteSerie < 0)
					break;
				//1- CAPTURAR DATA SERIE
				int indiceVenc = html.indexOf("Vencimento:", corteSerie) + 11;
				int indiceFimDataSerie = html.indexOf("</a>", indiceVenc);
				String dataSerie = html.substring(indiceVenc, indiceFimDataSerie).trim();
				
				//2- CAPTURAR FAIXA_HTML PARA PESQUISAR AS COTACOES DESSA DATA (SOMENTE OPCOES DE COMPRA).
				String htmlSerie = html.substring(html.indexOf("<td align=\"center\">", indiceFimDataSerie), html.indexOf("</li>", indiceFimDataSerie));
				int corteOpcao = 0;
				do {
					// 19 is the length of <td align="center">. The row slice starts at the option
					// code and ends at the row's </tr>.
					String htmlOpcao = htmlSerie.substring(corteOpcao + 19, htmlSerie.indexOf("</tr>", corteOpcao));
					String codOpcao = htmlOpcao.substring(0, htmlOpcao.indexOf("</td>")).trim();
					// The first right-aligned cell holds the strike. Its comma decimal is turned
					// into a dot for BigDecimal, so "32,50" becomes 32.50.
					htmlOpcao = htmlOpcao.substring(htmlOpcao.indexOf("<td align=\"right\">"));							
					BigDecimal precoExercicio = new BigDecimal(htmlOpcao.substring(18, htmlOpcao.indexOf("</td>")).trim()
							.replace(",", "."));
					// Searching from 19 skips the strike cell at index 0. getVolumeFromHtml then
					// counts four cells from the next right-aligned cell.
					htmlOpcao = htmlOpcao.substring(htmlOpcao.indexOf("<td align=\"right\">", 19));
					int volume = getVolumeFromHtml(htmlOpcao);
					
					// Codes containing " E" are left out of the calls, while the puts parser keeps
					// them and strips the suffix. An expired or unparseable date drops the row.
					if ((volume >= getVolumeMinimo()) && (! codOpcao.contains(" E")) && isDataOpcaoValida(dataSerie)) {
						CotacaoOpcaoTO co = new CotacaoOpcaoTO();
						co.setCodigo(codOpcao);
						co.setPrecoExercicio(String.valueOf(precoExercicio));
						co.setDataVencimento(dataSerie);
						co.setVolume(String.valueOf(volume));
						co.setEhCall(true);
						
						cotacoesOpcoes.add(co);
					}
					
					// The next row starts at the next centered cell; when none is left, the row
					// loop ends.
					corteOpcao = htmlSerie.indexOf("<td align=\"center\">", (corteOpcao + 19));
					
				} while (corteOpcao > -1);
				
				corteSerie = html.indexOf(TIPO_ACAO, corteSerie + 2);
				contadorSeriesVenc++;
			} while (contadorSeriesVenc < MAX_QTD_SERIES_VENCIMENTOS);
		}
		ordenarCotacoes(cotacoesOpcoes);
		return cotacoesOpcoes;
	}
	
	/**
	 * True when DataUtil.getDiferencaDias from the current date to the series date is zero or
	 * more. Any exception, such as an unparseable date, is printed and gives false.
	 */
	private boolean isDataOpcaoValida(String dataSerie) {
		try {
			if (DataUtil.getDiferencaDias(DataUtil.getDataAtual(), DataUtil.converteToDate(dataSerie)) >= 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same walk as getCotacoesOpcoesCompra, on the section from "de Venda</h2>" up to "Estilo
	 * Europeu".
	 */
	public List<CotacaoOpcaoTO> getCotacoesOpcoesVenda(String html) {
		List<CotacaoOpcaoTO> cotacoesOpcoes = new ArrayList<CotacaoOpcaoTO>();
		int corte = html.indexOf("de Venda</h2>");
		if (corte > -1) {
			html = html.substring(corte, html.indexOf("Estilo Europeu"));
			int corteSerie = html.indexOf(TIPO_ACAO);
			int contadorSeriesVenc = 0;
			
			//pular serie cuja data ja foi expirada.
			int mesAtual = Calendar.getInstance().get(Calendar.MONTH);
			
			while (mesAtual > 0 && corteSerie > -1) {
				corteSerie = html.indexOf(TIPO_ACAO, corteSerie + 2);
				mesAtual--;
			}
			do {
				// no further expiry series on the page
				if (corteSerie < 0)
					break;
				//1- CAPTURAR DATA SERIE
				int indiceVenc = html.indexOf("Vencimento:", corteSerie) + 11;
				int indiceFimDataSerie = html.indexOf("</a>", indiceVenc);
				String dataSerie = html.substring(indiceVenc, indiceFimDataSerie).trim();
				
				//2- CAPTURAR FAIXA_HTML PARA PESQUISAR AS COTACOES DESSA DATA
				String htmlSerie = html.substring(html.indexOf("<td align=\"center\">", indiceFimDataSerie), html.indexOf("</li>", indiceFimDataSerie));
				int corteOpcao = 0;
				do {
					String htmlOpcao = htmlSerie.substring(corteOpcao + 19, htmlSerie.indexOf("</tr>", corteOpcao));
					String codOpcao = htmlOpcao.substring(0, htmlOpcao.indexOf("</td>")).trim();
					htmlOpcao = htmlOpcao.substring(htmlOpcao.indexOf("<td align=\"right\">"));							
					BigDecimal precoExercicio = new BigDecimal(htmlOpcao.substring(18, htmlOpcao.indexOf("</td>")).trim()
							.replace(",", "."));
					htmlOpcao = htmlOpcao.substring(htmlOpcao.indexOf("<td align=\"right\">", 19));
					int volume = getVolumeFromHtml(htmlOpcao);
					
					// Unlike the calls, no row is excluded for its code; " E" is removed from the
					// stored code instead.
					if ((volume >= getVolumeMinimo()) && isDataOpcaoValida(dataSerie)) {
						CotacaoOpcaoTO co = new CotacaoOpcaoTO();
						co.setCodigo(codOpcao.replace(" E", ""));
						co.setPrecoExercicio(String.valueOf(precoExercicio));
						co.setDataVencimento(dataSerie);
						co.setVolume(String.valueOf(volume));
						co.setEhCall(false);
						
						cotacoesOpcoes.add(co);
					} 	
					corteOpcao = htmlSerie.indexOf("<td align=\"center\">", (corteOpcao + 19));
				} while (corteOpcao > -1);
				
				corteSerie = html.indexOf(TIPO_ACAO, corteSerie + 2);
				contadorSeriesVenc++;
			} while (contadorSeriesVenc < MAX_QTD_SERIES_VENCIMENTOS);
		}
		ordenarCotacoes(cotacoesOpcoes);
		return cotacoesOpcoes;
	}

	/**
	 * Calls from the alternate page layout, found by the listaAlternadaCompra div.
	 */
	public List<CotacaoOpcaoTO> getCotacoesOpcoesCompraListaAlternada(String html) {
		return getCotacoesOpcoes(html, "<div id=\"listaAlternadaCompra\">");
	}

	public List<CotacaoOpcaoTO> getCotacoesOpcoesVendaListaAlternada(String html) {
		return getCotacoesOpcoes(html, "<div id=\"listaAlternadaVenda\">");
	}

	/**
	 * The section ends at the first </div> after the given div marker. Each series date lies
	 * between the CORTE_OPCAO label and </strong>, and its rows come from the following <table>.
	 * The result keeps series in page order, with each series sorted by strike. Volume is stored
	 * as an empty string, and no volume or date filter is applied.
	 */
	public List<CotacaoOpcaoTO> getCotacoesOpcoes(String html, String str_div_tipo_opcao) {
		List<CotacaoOpcaoTO> cotacoesOpcoes = new ArrayList<CotacaoOpcaoTO>();
		List<CotacaoOpcaoTO> cotacoesOpcoesSerie = Collections.emptyList();
		String CORTE_OPCAO = "Tipo: PN &nbsp; Vencimento: ";
		int corte = html.indexOf(str_div_tipo_opcao); 
		if (corte > -1) {
			html = html.substring(corte, html.indexOf("</div>", corte));
			int corteSerie = html.indexOf(CORTE_OPCAO), contadorSeriesVenc = 0;
			int indiceInicioOpcao = 0;
			do {
				// no further expiry series on the page
				if (corteSerie < 0)
					break;
				cotacoesOpcoesSerie = new ArrayList<CotacaoOpcaoTO>();
				// The date begins right after the full label, so no fixed offset is needed here.
				int indiceVenc = corteSerie + CORTE_OPCAO.length(); 
				int indiceFimDataSerie = html.indexOf("</strong>", indiceVenc);
				String dataSerie = html.substring(indiceVenc, indiceFimDataSerie).trim();
				indiceInicioOpcao = html.indexOf("<table>", indiceVenc + 1);		
				String htmlSerieOpcao = html.substring(indiceInicioOpcao, html.indexOf("</table>",indiceInicioOpcao));
				
				Pattern p = Pattern.compile("<tr>");
				Matcher m = p.matcher(htmlSerieOpcao);		
				// Each <tr> match marks one row, sliced up to its own </tr>.
				while (m.find()) {
					int start = m.start();
					String htmlOpcao = htmlSerieOpcao.substring(htmlSerieOpcao.indexOf("<tr>", start), htmlSerieOpcao.indexOf("</tr>", start));
					
					int indiceIniDado = htmlOpcao.indexOf("<td class=\"text-left\">");			
					// Rows without a text-left cell, such as header rows, are skipped.
					if (indiceIniDado > -1) {
						indiceIniDado += "<td class=\"text-left\">".length();
						String codOpcao = htmlOpcao.substring(indiceIniDado, htmlOpcao.indexOf("</td>", indiceIniDado)).trim();
						
						// The strike is the first text-right cell after the code.
						indiceIniDado = htmlOpcao.indexOf("<td class=\"text-right\">", indiceIniDado)+ "<td class=\"text-right\">".length();
						BigDecimal precoExercicio = new BigDecimal(htmlOpcao.substring(indiceIniDado, htmlOpcao.indexOf("</td>",indiceIniDado)).trim().replace(",", "."));
						
						CotacaoOpcaoTO co = new CotacaoOpcaoTO();
						// Options of the listaAlternadaCompra div are calls, those of the
						// listaAlternadaVenda div are puts.
						co.setCodigo(codOpcao.replace(" E", ""));
						co.setPrecoExercicio(String.valueOf(precoExercicio));
						co.setDataVencimento(dataSerie);
						co.setVolume("");
						co.setEhCall(str_div_tipo_opcao.indexOf("Compra") > -1);
						cotacoesOpcoesSerie.add(co);
					}				
				}
				
				ordenarCotacoesPorPrecoExercicio(cotacoesOpcoesSerie);
				cotacoesOpcoes.addAll(cotacoesOpcoesSerie);
				// Searching from corteSerie+1 finds the next series label; at -1 the loop stops at
				// its break.
				corteSerie = html.indexOf(CORTE_OPCAO,corteSerie+1);
				contadorSeriesVenc++;
			} while (contadorSeriesVenc < MAX_QTD_SERIES_VENCIMENTOS) ;
		}
		return cotacoesOpcoes;
	}

	@Override
	@Deprecated
	public CotacaoOpcaoTO getCotacaoOpcao(String codigoOpcao) {
		
		CotacaoOpcaoTO co = new CotacaoOpcaoTO();
		// Builds the quote page address from the upper-cased option code; the GET is sent with no
		// parameters.
		String url = StringUtil.concat("http://br.advfn.com/bolsa-de-valores/bovespa/", codigoOpcao.toUpperCase(), "/cotacao");
		
		String html = HTTPSata.GET(url, null);
		
		// Takes the first centered cell starting with a digit as the strike. A page without it, or
		// without a date, fails as a RuntimeException naming the url.
		Pattern p = Pattern.compile("<td align=\"center\">\\d");
		Matcher m = p.matcher(html);
		if (!m.find())
			throw new RuntimeException(StringUtil.concat("Cotacao nao encontrada em ", url));
		int fimTdIndex = html.indexOf("</td>", m.start());
		co.setPrecoExercicio(html.substring(m.start()+"<td align=\"center\">".length(), fimTdIndex));
		LogUtil.log("dados: "+co.getPrecoExercicio());

		// The first dd/dd/dd text on the page is taken as the expiry date.
		p = Pattern.compile("\\d\\d\\/\\d\\d\\/\\d\\d");
		m = p.matcher(html);
		if (!m.find())
			throw new RuntimeException(StringUtil.concat("Cotacao nao encontrada em ", url));
		String dataVenc = html.substring(m.start(), m.start()+"dd/mm/yy".length());
		// Inserts "20" before the two-digit year, so dd/mm/yy becomes dd/mm/20yy.
		dataVenc = dataVenc.substring(0, 6) + "20" + dataVenc.substring(6);  
		co.setDataVencimento(dataVenc);
		LogUtil.log("data vencimento: "+co.getDataVencimento());

		co.setCodigo(codigoOpcao);
		co.setEhCall(isCall(co.getCodigo()));
		LogUtil.log("ehCall: "+co.isEhCall());
		
		return co;
	}

	private boolean isCall(String codigoOpcao) {
		// Uses the fifth character, so a code shorter than five characters throws
		// StringIndexOutOfBoundsException. A made-up code "ABCDM12" has 'M' there and gives false.
		String serieOpcao = codigoOpcao.substring(4,5);
		System.out.println("serieOpcao: "+serieOpcao);
		for (int i = 0; i < PUT_SERIES.length; i++) {
			if (serieOpcao.equalsIgnoreCase(PUT_SERIES[i]))
				return false;
		}
		return true;
	}

	/**
	 * Read by both volume parsers at every row, so a change made through the setter applies to the
	 * next parse.
	 */
	public int getVolumeMinimo() {
		return volumeMinimo;
	}

	public void setVolumeMinimo(int volumeMinimo) {
		this.volumeMinimo = volumeMinimo;
	}
	
	// teste para pegar os dados das cotacoes (bvmf)
	public static void main(String[] args) {
		// Runs a live post for PETR4 puts, which raises the minimum to MIN_QTD_VOLUME_PUT_PETR. It
		// then logs each quote's fields and the count.
		BVMFBuscaCotacaoOpcao bco = new BVMFBuscaCotacaoOpcao();

		List<CotacaoOpcaoTO> cotOp = bco.getCotacoesOpcoes("PETR4", false);
		
		for (CotacaoOpcaoTO co : cotOp) {
			LogUtil.log(StringUtil.concat("codOpcao=", co.getCodigo(), "; precoEx=", co.getPrecoExercicio(), "; volume=", co.getVolume(), "; dataVencimento=", co.getDataVencimento()));
		}
		LogUtil.log(String.valueOf(cotOp.size()));	
	}
	
}
