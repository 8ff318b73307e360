/*
 * Mutable holder for one option quote, with every value kept as a string; ehCall is true for a
 * call and false for a put.
 */
package br.com.belravio.sata.mobile.core.to;

/**
 * Cotacao de uma opcao: codigo, preco de exercicio, vencimento (dd/MM/yyyy) e volume.
 */
public class CotacaoOpcaoTO {

	private String codigo;
	private String precoExercicio;
	private String dataVencimento;
	/**
	 * Must hold plain digits, because CotacaoOpcaoVolumeComparator parses it with Long.valueOf and
	 * thousand separators would throw NumberFormatException.
	 */
	private String volume;
	private boolean ehCall;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getPrecoExercicio() {
		return precoExercicio;
	}

	public void setPrecoExercicio(String precoExercicio) {
		this.precoExercicio = precoExercicio;
	}

	public String getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(String dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public boolean isEhCall() {
		return ehCall;
	}

	public void setEhCall(boolean ehCall) {
		this.ehCall = ehCall;
	}
}
