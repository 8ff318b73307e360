/*
 * Orders quotes by volume, largest first, by comparing the second operand against the first. Each
 * volume must parse as a long.
 */
package br.com.belravio.sata.mobile.core.to.comparator;

import br.com.belravio.sata.mobile.core.to.CotacaoOpcaoTO;

import java.util.Comparator;

/**
 * Ordena as cotacoes em ordem decrescente de volume.
 */
public class CotacaoOpcaoVolumeComparator implements Comparator<CotacaoOpcaoTO> {

	@Override
	public int compare(CotacaoOpcaoTO co1, CotacaoOpcaoTO co2) {
		return Long.valueOf(co2.getVolume()).compareTo(Long.valueOf(co1.getVolume()));
	}
}
