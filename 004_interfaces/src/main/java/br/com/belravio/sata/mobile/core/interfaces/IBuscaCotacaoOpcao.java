package br.com.belravio.sata.mobile.core.interfaces;

import br.com.belravio.sata.mobile.core.to.CotacaoOpcaoTO;

import java.util.List;

/**
 * Lookup contract for option quotes, returning a list of CotacaoOpcaoTO.
 */
public interface IBuscaCotacaoOpcao {
	List<CotacaoOpcaoTO> getCotacoesOpcoes(String codigo, boolean ativo);
}
