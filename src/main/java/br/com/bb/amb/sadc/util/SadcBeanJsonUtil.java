/*
 * Collects named values in insertion order and serializes them, through its nested Jackson
 * serializer bound by the class annotation, as one flat JSON object. A key with a single value
 * becomes a plain field; a key with several values becomes a JSON array.
 */
package br.com.bb.amb.sadc.util;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

@JsonSerialize(using=SadcBeanJsonUtil.SadcBeanJsonUtilSerializer.class)
public class SadcBeanJsonUtil implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * chave and valor hold only the most recent call's key and its whole varargs array, even when
	 * it has one element.
	 */
	private String chave;
	private Object valor;
	
	@JsonIgnore
	private Map<String, Object> params = new LinkedHashMap<String, Object>();
	
	/**
	 * adicionarParametros("id", 5) stores 5, while ("ids", 1, 2) stores Object[]{1,2}, written as
	 * "ids":[1,2]. Reusing a key replaces its value but keeps its first position. No values store
	 * an empty array, written as [].
	 */
	public void adicionarParametros(String chave, Object...valor) throws Exception {
		this.chave = chave;
		this.valor = valor;
		if(valor.length == 1){
			this.params.put(chave, valor[0]);
		} else {
			this.params.put(chave, valor);
		}		
	}
	
	static class SadcBeanJsonUtilSerializer extends JsonSerializer<Object>{		
		@Override
		public void serialize(Object value, JsonGenerator jgen, SerializerProvider provider)
				throws IOException, JsonProcessingException {
			
			// Any other value writes nothing at all.
			if(value instanceof SadcBeanJsonUtil){
				SadcBeanJsonUtil o = (SadcBeanJsonUtil) value;
				
				// One object holds every parameter as a field.
				jgen.writeStartObject();
				for(Map.Entry<String, Object> param : o.getParams().entrySet()){					
					
					// Only object arrays are expanded; a primitive array falls to writeObjectField
					// and is left to Jackson.
					if(param.getValue() instanceof Object[]){
						jgen.writeArrayFieldStart(param.getKey());
						
						for(Object e : (Object[]) param.getValue()){
							jgen.writeObject(e);
						}
						jgen.writeEndArray();
					} else {
						jgen.writeObjectField(param.getKey(), param.getValue());
					}
					
				}
				jgen.writeEndObject();
			}
		}
	}
	
	public Map<String, Object> getParams() {
		return params;
	}

	public String getChave() {
		return chave;
	}

	public Object getValor() {
		return valor;
	}
}
