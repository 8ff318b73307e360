/*
 * Tests the option-quote robot against a local HttpServer that the JVM uses as its HTTP proxy, so
 * the robot's absolute URLs for both sites reach it. The handler stores each request's method, URI
 * and decoded body in requisicao, and the form and code tests inspect that afterwards. Pages are
 * built from the current date, so the expiry filtering can be asserted on whatever day the tests
 * run. The parsing tests pass generated HTML straight to the robot, without going through the
 * server.
 */
package br.com.belravio.sata.mobile.core.robo;

import br.com.belravio.sata.mobile.core.to.CotacaoOpcaoTO;
import com.sun.net.httpserver.HttpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class BVMFBuscaCotacaoOpcaoTest {

	private static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy");
	private static HttpServer servidor;
	/**
	 * Written on the server's handler thread and read on the test thread, hence volatile.
	 */
	private static volatile String requisicao;

	private final BVMFBuscaCotacaoOpcao robo = new BVMFBuscaCotacaoOpcao();
	/**
	 * Zero-based (January is 0), the same index as m in paginaOpcoes, so series X{mesAtual+1} is
	 * the first one after the current month.
	 */
	private final int mesAtual = Calendar.getInstance().get(Calendar.MONTH);

	/** Servidor posto como proxy da JVM: responde pelos dois sites que o robo le. */
	@BeforeClass
	public static void iniciarServidor() throws IOException {
		// Port 0 lets the system choose a free port; the chosen port is read back when the proxy
		// property is set.
		servidor = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		servidor.createContext("/", troca -> {
			// The \A delimiter makes the whole body one token; an empty body has no token, which
			// hasNext guards against.
			Scanner corpo = new Scanner(troca.getRequestBody(), "UTF-8").useDelimiter("\\A");
			requisicao = troca.getRequestMethod() + " " + troca.getRequestURI() + " " + URLDecoder.decode(corpo.hasNext() ? corpo.next() : "", "UTF-8");
			String caminho = troca.getRequestURI().getPath();
			String resposta = caminho.equals("/opcoes/opcoes.aspx") ? paginaOpcoes()
					: caminho.startsWith("/bolsa-de-valores/bovespa/PETR") ? "<tr><td align=\"center\">Preco</td><td align=\"center\">30,00</td><td>18/12/26</td></tr>" : "";
			byte[] bytes = resposta.getBytes("UTF-8");
			// For an empty response, -1 means no body is sent with the 404, and the client's
			// getInputStream then throws an IOException.
			troca.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
			troca.getResponseBody().write(bytes);
			troca.close();
		});
		servidor.start();
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(servidor.getAddress().getPort()));
	}

	@AfterClass
	public static void pararServidor() {
		servidor.stop(0);
	}

	/**
	 * Uma serie por mes, de janeiro a tres meses depois do atual, nas duas secoes. Os meses
	 * passados vencem no futuro (so o salto os tira), a do mes atual venceu ontem, as duas
	 * seguintes vencem hoje e daqui a 30 dias, e a ultima passa do limite de tres series.
	 */
	private static String paginaOpcoes() {
		LocalDate hoje = LocalDate.now();
		int mes = hoje.getMonthValue() - 1;
		StringBuilder series = new StringBuilder();
		// Example with mes = 4: m 0 to 3 expire in 100 days, m 4 expired yesterday, m 5 expires
		// today, m 6 in 30 days and m 7 in 60 days.
		for (int m = 0; m <= mes + 3; m++) {
			int i = m - mes;
			LocalDate vencimento = i < 0 ? hoje.plusDays(100) : i == 0 ? hoje.minusDays(1) : hoje.plusDays(30 * (i - 1));
			series.append("<li><a>EMPRESA PN Vencimento: ").append(vencimento.format(DATA)).append("</a>\n<table>")
					.append(linha("X" + m + "B", 60000 + 1000 * m))
					.append(linha("X" + m + "E E", 900000 - 10000 * m))
					.append(linha("X" + m + "L", 1000))
					.append("</table></li>\n");
		}
		return "<h2>Opcoes de Compra</h2>" + series + "<h2>Opcoes de Venda</h2>" + series + "<h3>Estilo Europeu</h3>";
	}

	/**
	 * The code is padded with spaces inside its cell, and the strike 12,50 is expected back as
	 * 12.50.
	 */
	private static String linha(String codigo, int volume) {
		return "<tr><td align=\"center\"> " + codigo + " </td><td align=\"right\">12,50</td><td align=\"right\">1</td><td align=\"right\">2</td>"
				+ "<td align=\"right\">3</td><td align=\"right\">" + String.format(Locale.GERMANY, "%,d", volume) + "</td></tr>\n";
	}

	private static String listaAlternada(String tipo) {
		StringBuilder html = new StringBuilder("<div id=\"listaAlternada" + tipo + "\">");
		for (int s = 1; s <= 4; s++) {
			// Four series, each with three strikes out of order, whose codes take the strike's
			// first two digits, e.g. O132 E for 32,00.
			html.append("<p><strong>Tipo: PN &nbsp; Vencimento: 1").append(s).append("/01/2027</strong></p><table><tr><th>Codigo</th></tr>");
			for (String preco : new String[]{"32,00", "30,00", "31,50"})
				html.append("<tr><td class=\"text-left\">O").append(s).append(preco, 0, 2).append(" E</td><td class=\"text-right\">").append(preco).append("</td></tr>");
			html.append("</table>");
		}
		return html.append("</div>").toString();
	}

	/**
	 * Also asserts that each quote carries the expected ehCall, then returns the codes in their
	 * original order.
	 */
	private static List<String> codigos(List<CotacaoOpcaoTO> cotacoes, boolean ehCall) {
		List<String> codigos = new ArrayList<String>();
		for (CotacaoOpcaoTO co : cotacoes) {
			assertEquals(ehCall, co.isEhCall());
			codigos.add(co.getCodigo());
		}
		return codigos;
	}

	@Test
	public void comprasEVendasDaPaginaDeOpcoes() {
		String html = paginaOpcoes();
		List<CotacaoOpcaoTO> calls = robo.getCotacoesOpcoesCompra(html);
		// Only the B rows of the series expiring today and in 30 days are expected, sorted by
		// descending volume; the expired and beyond-limit series are dropped.
		assertEquals(Arrays.asList("X" + (mesAtual + 2) + "B", "X" + (mesAtual + 1) + "B"), codigos(calls, true));
		assertEquals(String.valueOf(60000 + 1000 * (mesAtual + 2)), calls.get(0).getVolume());
		assertEquals("12.50", calls.get(0).getPrecoExercicio());
		assertEquals(LocalDate.now().plusDays(30).format(DATA), calls.get(0).getDataVencimento());
		// Puts also keep the E rows, with the trailing " E" removed, and all four are ordered by
		// descending volume.
		assertEquals(Arrays.asList("X" + (mesAtual + 1) + "E", "X" + (mesAtual + 2) + "E", "X" + (mesAtual + 2) + "B", "X" + (mesAtual + 1) + "B"),
				codigos(robo.getCotacoesOpcoesVenda(html), false));
		// com menos series que as puladas mais tres, nenhuma serie e lida de novo
		String series = "";
		for (int s = 0; s < 2; s++)
			series += "<li><a>EMPRESA PN Vencimento: " + LocalDate.now().plusDays(10).format(DATA) + "</a>\n<table>" + linha("P" + s + "B", 60000) + "</table></li>\n";
		String poucas = "<h2>Opcoes de Compra</h2>" + series + "<h2>Opcoes de Venda</h2>" + series + "<h3>Estilo Europeu</h3>";
		// For example, in February mesAtual is 1, so only P1B is expected; from March onward the
		// list is empty.
		List<String> esperados = Arrays.asList("P0B", "P1B").subList(Math.min(mesAtual, 2), 2);
		assertEquals(esperados, codigos(robo.getCotacoesOpcoesCompra(poucas), true));
		assertEquals(esperados, codigos(robo.getCotacoesOpcoesVenda(poucas), false));
	}

	@Test
	public void listaAlternadaLeTresSeriesPorPrecoDeExercicio() {
		String html = listaAlternada("Compra") + listaAlternada("Venda");
		List<String> esperados = Arrays.asList("O130", "O131", "O132", "O230", "O231", "O232", "O330", "O331", "O332");
		List<CotacaoOpcaoTO> calls = robo.getCotacoesOpcoesCompraListaAlternada(html);
		// Within each of the first three series the codes come out by ascending strike, and the
		// fourth series is left out.
		assertEquals(esperados, codigos(calls, true));
		assertEquals("30.00", calls.get(0).getPrecoExercicio());
		assertEquals("13/01/2027", calls.get(8).getDataVencimento());
		assertEquals(esperados, codigos(robo.getCotacoesOpcoesVendaListaAlternada(html), false));
	}

	@Test
	public void buscaAsVendasDaPetrobrasPeloFormulario() {
		// um ativo fora do mapa vai com o nome da empresa em branco
		assertEquals(2, robo.getCotacoesOpcoes("ITUB4", true).size());
		// (?s) lets . cross line breaks; the field must end the body or be followed by &, meaning
		// its value is empty.
		assertTrue(requisicao, requisicao.matches("(?s).*\\$txtConsultaEmpresa=(&.*)?"));
		List<CotacaoOpcaoTO> puts = robo.getCotacoesOpcoes("PETR4", false);
		// Through a proxy the request line carries the absolute URL, which is why the full site
		// address appears here.
		assertTrue(requisicao, requisicao.startsWith("POST http://www.bmfbovespa.com.br/opcoes/opcoes.aspx?Idioma=pt-br "));
		assertTrue(requisicao, requisicao.contains("$txtConsultaEmpresa=PETROBRAS"));
		// LocalDate prints as yyyy-MM-dd, so the form is expected to carry the date 13 days back
		// in that form.
		assertTrue(requisicao, requisicao.contains("$txtConsultaData$txtConsultaData=" + LocalDate.now().minusDays(13)));
		// o minimo das puts da PETR (100000) deixa de fora as linhas B, acima do minimo comum
		assertEquals(Arrays.asList("X" + (mesAtual + 1) + "E", "X" + (mesAtual + 2) + "E"), codigos(puts, false));
	}

	@Test(expected = IllegalArgumentException.class)
	public void codigoAtivoNuloEhRecusado() {
		robo.getCotacoesOpcoes(null, true);
	}

	@Test
	public void buscaUmaOpcaoPeloCodigo() {
		// The lowercase code is expected in upper case in the URL, and the two-digit year from the
		// page is expected back with four digits.
		CotacaoOpcaoTO put = robo.getCotacaoOpcao("petrx30");
		assertTrue(requisicao, requisicao.startsWith("GET http://br.advfn.com/bolsa-de-valores/bovespa/PETRX30/cotacao "));
		assertEquals("30,00", put.getPrecoExercicio());
		assertEquals("18/12/2026", put.getDataVencimento());
		assertFalse(put.isEhCall());
		assertTrue(robo.getCotacaoOpcao("PETRL30").isEhCall());
		try {
			// This path does not start with PETR, so the server answers 404 and the robot is
			// expected to surface the IOException as the cause.
			robo.getCotacaoOpcao("VALEZ99");
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof IOException);
		}
	}
}
