package br.com.belravio.sata.mobile.core.interfaces;

import br.com.belravio.sata.mobile.core.to.CotacaoOpcaoTO;

import java.util.List;

/**
 * Lookup contract for option quotations, by quotation code or by single option code.
 */
public interface IBuscaCotacaoOpcao {

    /**
     * The isReprovado flag selects reproved or non-reproved options.
     */
    public List<CotacaoOpcaoTO> getCotacoesOpcoes(String codigoCotacao, boolean isReprovado);

    public CotacaoOpcaoTO getCotacaoOpcao(String codigoOpcao);

}
