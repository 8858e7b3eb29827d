package br.com.bb.amb.ldap.modelo.persistencia.dao;

import br.com.bb.amb.ldap.util.SadcLdapQuery;

import java.io.Serializable;
import java.util.List;

import org.springframework.ldap.core.AttributesMapper;

/**
 * Dao genérico para o LDAP
 *
 * @param <T>
 *          tipo da entidade
 */
public interface SadcLdapDAO<T extends Serializable> {

	/**
	 * Retorna uma lista de <code>T</code>, mapeados de acordo com o
	 * <code>attr</code>
	 *          de acordo com a consulta informada no <code>query</code>
	 * 
	 * @param query
	 *          consulta para buscar a entidade
	 * @param attr
	 *          mapeador que instrui o mapeamento dos atributos
	 * @return lista de <code>T</code>
	 * @throws Exception
	 */
	public List<T> findByAtributeMapperList(SadcLdapQuery<T> query, AttributesMapper<T> attr) throws Exception;

	/**
	 * Retorna um <code>T</code>, mapeado de acordo com o
	 * <code>attr</code>
	 *          de acordo com a consulta informada no <code>query</code>
	 * 
	 * @param query
	 *          consulta para buscar a entidade
	 * @param attr
	 *          mapeador que instrui o mapeamento dos atributos
	 * @return <code>T</code>
	 * @throws Exception
	 */
	public T findByAtributeMapper(SadcLdapQuery<T> query, AttributesMapper<T> attr) throws Exception;

	/**
	 * Retorna todas as entradas da classe de objeto da entidade da consulta
	 * 
	 * @param query
	 *          consulta que indica a entidade
	 * @param attr
	 *          mapeador que instrui o mapeamento dos atributos
	 * @return lista de <code>T</code>
	 * @throws Exception
	 */
	public List<T> findAll(SadcLdapQuery<T> query, AttributesMapper<T> attr) throws Exception;

	/**
	 * Salva a entrada no LDAP
	 * 
	 * @param entry
	 *          entrada a ser salva no LDAP
	 * @throws Exception
	 */
	public void create(Object entry) throws Exception;

	/**
	 * Atualiza a entrada no LDAP
	 * 
	 * @param entry
	 *          entrada a ser atualizada
	 * @throws Exception
	 */
	public void update(Object entry) throws Exception;

	/**
	 * Exclui a entrada no LDAP
	 * 
	 * @param entry
	 *          entrada a ser excluída
	 * @throws Exception
	 */
	public void delete(Object entry) throws Exception;

	/**
	 * Autentica a entrada no LDAP
	 * 
	 * @param chave
	 *          chave de acesso ao LDAP
	 * @param senha
	 *          senha de acesso ao LDAP
	 * @return {@code true}, se o usuário estiver autenticado
	 * @throws Exception
	 */
	public boolean autenticar(String chave, String senha) throws Exception;

}
