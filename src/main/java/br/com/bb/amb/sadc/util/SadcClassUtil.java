/*
 * Reflection helpers: one reads the first type argument a class gives its generic superclass, and
 * the other reads the first object class of its Spring LDAP @Entry. Both print any failure and
 * rethrow it unchanged.
 */
package br.com.bb.amb.sadc.util;

import java.lang.reflect.ParameterizedType;

import org.springframework.ldap.odm.annotations.Entry;

/**
 * Utilitário de reflexão sobre as classes das entidades e dos serviços.
 */
public class SadcClassUtil {

	/**
	 * Nome canônico do tipo informado no generics da superclasse, por exemplo
	 * SadcLdapGrupoNegocio extends SadcLdapDAOImpl&lt;SadcLdapGrupo&gt; dá o nome de SadcLdapGrupo.
	 */
	public static String getCanonicalNamePorTipoGenerics(Class<?> clazz) throws Exception {
		try {
			final ParameterizedType tipo = (ParameterizedType) clazz.getGenericSuperclass();
			// Needs a parameterized direct superclass whose first argument is a concrete class;
			// otherwise a cast throws ClassCastException.
			return ((Class<?>) tipo.getActualTypeArguments()[0]).getCanonicalName();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Object class da anotação {@link Entry} da entidade.
	 */
	public static String getAnotacaoObjectClass(Class<?> clazz) throws Exception {
		try {
			// A class with no @Entry gives NullPointerException, and an empty objectClasses array
			// gives ArrayIndexOutOfBoundsException.
			return clazz.getAnnotation(Entry.class).objectClasses()[0];
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

}
