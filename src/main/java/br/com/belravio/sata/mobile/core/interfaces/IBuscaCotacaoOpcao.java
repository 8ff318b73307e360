package br.com.belravio.sata.mobile.core.interfaces;

import br.com.belravio.sata.mobile.core.to.CotacaoOpcaoTO;

import java.util.List;

/**
 * Lookup contract for option quotations, by asset code or by single option code.
 */
public interface IBuscaCotacaoOpcao {

    /**
     * The ehCall flag selects calls or puts.
     */
    public List<CotacaoOpcaoTO> getCotacoesOpcoes(String codigoAtivo, boolean ehCall);

    public CotacaoOpcaoTO getCotacaoOpcao(String codigoOpcao);

}
