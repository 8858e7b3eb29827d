/*
 * Removes mask punctuation from submitted input and shows stored strings as they are.
 */
package br.com.bb.amb.converter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("bbtsMascaraConverter")
public class BBTSMascaraConverter implements Converter{   
    
	@Override
	public Object getAsObject(FacesContext facesContext, UIComponent component, String submittedValue) {
        // A null or empty submission becomes null instead of an empty string.
        if(submittedValue == null || submittedValue.isEmpty()){return null;}  
        
        // Removes dots, slashes, hyphens, parentheses, whitespace and underscores;
        // "123.456.789-00" becomes "12345678900", and "(61) 9999-0000" becomes "6199990000".
        return submittedValue.replaceAll("\\.|/|-|\\(|\\)|\\s|_","");
	}  
    
	@Override
	public String getAsString(FacesContext facesContext, UIComponent component, Object value) {
        // Any value that is not a String renders as null, and strings are shown without putting
        // the mask back.
        if(value == null || !(value instanceof String)){return null;}  
        
        return (String)value;
	}   			

}
