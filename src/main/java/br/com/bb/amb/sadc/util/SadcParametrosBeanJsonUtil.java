/*
 * Gathers request parameters into one insertion-ordered map and files into a list, along with the
 * parameter names under which each is sent. Only the list of maps lacks @JsonIgnore, so Jackson
 * serializes just the parameters. Each adicionarParametros call updates that same map.
 */
package br.com.bb.amb.sadc.util;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * Agrupa parametros e arquivos a serem enviados em requisições.
 * Apenas a lista de parametros é serializada em JSON.
 *
 */
public class SadcParametrosBeanJsonUtil implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Map<String, Object>> parametros;

    @JsonIgnore
    private Map<String, Object> params;

    @JsonIgnore
    private List<File> arquivos;

    @JsonIgnore
    private String nomeParametroArquivo;

    @JsonIgnore
    private String nomeParametroParametros;

    public SadcParametrosBeanJsonUtil() {
        parametros = new ArrayList<Map<String, Object>>();
        params = new LinkedHashMap<String, Object>();
        arquivos = new ArrayList<File>();
        // Swaps the first character of the class's simple name for a lowercase "s", giving
        // "sadcParametrosBeanJsonUtil".
        nomeParametroParametros = "s" + SadcParametrosBeanJsonUtil.class.getSimpleName().substring(1, SadcParametrosBeanJsonUtil.class.getSimpleName().length());
    }

    public List<Map<String, Object>> getParametros() {
        return this.parametros;
    }

    public List<File> getArquivos() {
        return this.arquivos;
    }

    public String getNomeParametroArquivo() {
        return this.nomeParametroArquivo;
    }

    public String getNomeParametroParametros() {
        return this.nomeParametroParametros;
    }

    public void adicionarParametros(String campo, Object... valor) throws Exception {
        // One value is stored as itself; several, or none, are stored as the Object array.
        // Repeating a key overwrites its value.
        if (valor.length == 1) {
            this.params.put(campo, valor[0]);
        } else {
            this.params.put(campo, valor);
        }
        // The list holds at most one element, the shared params map.
        if (this.parametros.isEmpty()) {
            this.parametros.add(this.params);
        } else {
            this.parametros.set(0, this.params);
        }
    }

    public void adicionarArquivos(String nomeParametroArquivo, File arquivo) throws Exception {
        // Each call overwrites the name, so all files take the last name given.
        this.nomeParametroArquivo = nomeParametroArquivo;
        this.arquivos.add(arquivo);
    }

}
