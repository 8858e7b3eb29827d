/*
 * Turns a group's cn in a JSF form into the matching SadcLdapGrupo and back. Going to an object,
 * it fetches every group whose cn starts with "amb" through the Spring bean sadcLdapGrupoNegocio,
 * then picks the one whose cn matches. Going to a string, it renders the group's cn, which is what
 * getAsObject looks up later.
 */
package br.com.bb.amb.ldap.modelo.entidade.converter;

import br.com.bb.amb.ldap.modelo.entidade.SadcLdapGrupo;
import br.com.bb.amb.ldap.modelo.negocio.SadcLdapGrupoNegocio;
import br.com.bb.amb.spring.BBTSSpringUtil;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.convert.FacesConverter;

import org.springframework.stereotype.Component;

@Component
@FacesConverter(value="sadcLdapGrupoConverter")
public class SadcLdapGrupoConverter implements Converter {

    @Override
    public Object getAsObject(final FacesContext facesContext,
                              final UIComponent component,
                              final String submittedValue) {
        // A null, blank, or literal "null" submission means no group was chosen.
        if (submittedValue == null || submittedValue.equals("null") ||
            (submittedValue.trim().equals(""))) {
            return null;
        }

        try {
            try {
                // The service bean is looked up, and LDAP is queried again, on every conversion;
                // nothing is cached between calls.
                final SadcLdapGrupoNegocio sadcLdapGrupoNegocio =
                        (SadcLdapGrupoNegocio)BBTSSpringUtil.getBeanJSF("sadcLdapGrupoNegocio");

                final List<SadcLdapGrupo> lista = sadcLdapGrupoNegocio.consultarTodosGruposLDAPAmbLike();

                for (final SadcLdapGrupo g : lista) {
                    // The comparison is exact and case-sensitive, and the first match wins; if no
                    // group matches, the result is null rather than an error.
                    if (g.getCn().equals(submittedValue)) {
                        return g;
                    }
                }
                return null;
            } catch (final Exception e) {
                // Lookup failures are printed and raised as a ConverterException, so the form
                // shows a conversion error instead of going on without the group.
                e.printStackTrace();
                throw new ConverterException(e);
            }
        } catch (final NumberFormatException exception) {
            throw new ConverterException();
        }
    }

    @Override
    public String getAsString(final FacesContext facesContext,
                              final UIComponent component, final Object value) {
        // An empty selection renders as "". Any other value is cast to SadcLdapGrupo and rendered
        // by its cn, which is the key getAsObject expects back.
        if (value == null || value.equals("")) {
            return "";
        } else {
            return String.valueOf(((SadcLdapGrupo)value).getCn());
        }
    }

}
