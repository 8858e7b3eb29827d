package br.com.bb.amb.sadc.util;

import br.com.bb.amb.ldap.modelo.entidade.SadcLdapGrupo;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Transformer;

public class SadcConversaoUtil<T extends Serializable>{
	
    public static String[] converterListStringParaArray(List<String> lista) throws Exception{
    	try{
    		// A null list throws NullPointerException, which is rethrown as is.
    		return lista.toArray(new String[lista.size()]);
    	}catch(Exception e){
    		throw e;
    	}
    }
    
    public static Object[] converterListParaArray(List<Object> lista) throws Exception{
    	try{
    		return lista.toArray(new Object[lista.size()]);
    	}catch(Exception e){
    		throw e;
    	}
    }
    
    @SuppressWarnings("unchecked")
	public static List<String> converterSadcLdapGrupoParaString(List<SadcLdapGrupo> listaGruposUsuarios) throws Exception{
    	// Commons Collections collects into an ArrayList, which the List cast relies on.
    	// Input order is kept, and a null cn stays in the list.
    	return (List<String>) CollectionUtils.collect(listaGruposUsuarios, new Transformer(){  
            public Object transform(Object input) {  
            	return ((SadcLdapGrupo) input).getCn();
            }  
        });  
    }
}
