// STAND-IN, not the real sites: a small HTTP server for the two web sites the robot reads and that
// can't be reached from here, the exchange's options page (POST /opcoes/opcoes.aspx) and the quote
// site (GET /bolsa-de-valores/bovespa/{CODE}/cotacao). The program reaches it as its HTTP proxy
// (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT), so its URLs stay as written. Every page is
// built from the request and the data in stubs/opcoes.csv.
// Start, from the project's root: java stubs/SitesCotacaoStub.java PORT [data file]

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class SitesCotacaoStub {

	private static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	// empresa;tipo;vencimento;codigo;exercicio;volume (the file's first line, a comment, is skipped)
	private static List<String> opcoes;

	public static void main(String[] args) throws IOException {
		opcoes = Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/opcoes.csv"));
		opcoes = opcoes.subList(1, opcoes.size());
		HttpServer servidor = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		servidor.createContext("/opcoes/opcoes.aspx", troca -> responder(troca, "POST".equals(troca.getRequestMethod()) ? paginaOpcoes(empresa(troca)) : null));
		servidor.createContext("/bolsa-de-valores/bovespa/", troca -> responder(troca, paginaCotacao(troca.getRequestURI().getPath().split("/")[3])));
		servidor.start();
		System.out.println("SitesCotacaoStub on localhost:" + args[0]);
	}

	/** The company named by the form field ending in txtConsultaEmpresa. */
	private static String empresa(HttpExchange troca) throws IOException {
		String form = new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String par : form.split("&")) {
			String[] campo = par.split("=", 2);
			if (URLDecoder.decode(campo[0], StandardCharsets.UTF_8).endsWith("txtConsultaEmpresa") && campo.length > 1)
				return URLDecoder.decode(campo[1], StandardCharsets.UTF_8);
		}
		return "";
	}

	/** Calls, then puts, of the company: one block per expiry, from January of this year on. */
	private static String paginaOpcoes(String empresa) {
		StringBuilder html = new StringBuilder("<html><body>\n");
		for (String tipo : new String[]{"CALL", "PUT"}) {
			Map<LocalDate, StringBuilder> series = new TreeMap<>();
			for (String linha : opcoes) {
				String[] o = linha.split(";");
				LocalDate vencimento = LocalDate.parse(o[2], DATA);
				if (o[0].equals(empresa) && o[1].equals(tipo) && vencimento.getYear() >= LocalDate.now().getYear())
					series.computeIfAbsent(vencimento, v -> new StringBuilder()).append("<tr><td align=\"center\">").append(o[3])
							.append("</td><td align=\"right\">").append(o[4]).append("</td><td align=\"right\">-</td><td align=\"right\">-</td><td align=\"right\">-</td><td align=\"right\">")
							.append(String.format(new Locale("pt", "BR"), "%,d", Long.parseLong(o[5]))).append("</td></tr>\n");
			}
			html.append(tipo.equals("CALL") ? "<h2>Opcoes de Compra</h2>\n<ul>\n" : "</ul>\n<h2>Opcoes de Venda</h2>\n<ul>\n");
			series.forEach((vencimento, linhas) -> html.append("<li><a href=\"#\">").append(empresa).append(" PN - Vencimento: ").append(vencimento.format(DATA))
					.append("</a>\n<table>\n<tr><th>Serie</th><th>Exercicio</th><th>Ultimo</th><th>Minimo</th><th>Maximo</th><th>Volume</th></tr>\n").append(linhas).append("</table>\n</li>\n"));
		}
		return html.append("</ul>\n<h3>Estilo Europeu</h3>\n</body></html>\n").toString();
	}

	/** The option's strike and expiry (dd/MM/yy); null, so 404, for a code not in the data. */
	private static String paginaCotacao(String codigo) {
		for (String linha : opcoes) {
			String[] o = linha.split(";");
			if (o[3].replace(" E", "").equals(codigo))
				return "<html><body><h1>" + codigo + "</h1>\n<table><tr><td align=\"center\">Exercicio</td><td align=\"center\">Vencimento</td></tr>\n<tr><td align=\"center\">"
						+ o[4] + "</td><td align=\"center\">" + LocalDate.parse(o[2], DATA).format(DateTimeFormatter.ofPattern("dd/MM/yy")) + "</td></tr></table>\n</body></html>\n";
		}
		return null;
	}

	private static void responder(HttpExchange troca, String pagina) throws IOException {
		byte[] corpo = pagina == null ? new byte[0] : pagina.getBytes(StandardCharsets.UTF_8);
		troca.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		troca.sendResponseHeaders(pagina == null ? 404 : 200, pagina == null ? -1 : corpo.length);
		troca.getResponseBody().write(corpo);
		troca.close();
	}
}
