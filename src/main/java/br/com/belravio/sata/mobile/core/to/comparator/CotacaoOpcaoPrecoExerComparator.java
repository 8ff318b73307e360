package br.com.belravio.sata.mobile.core.to.comparator;

import br.com.belravio.sata.mobile.core.to.CotacaoOpcaoTO;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * Ordena as cotacoes em ordem crescente de preco de exercicio.
 */
public class CotacaoOpcaoPrecoExerComparator implements Comparator<CotacaoOpcaoTO> {

	@Override
	public int compare(CotacaoOpcaoTO co1, CotacaoOpcaoTO co2) {
		// Needs a dot decimal. A comma value such as "30,00" makes BigDecimal throw.
		return new BigDecimal(co1.getPrecoExercicio()).compareTo(new BigDecimal(co2.getPrecoExercicio()));
	}
}
