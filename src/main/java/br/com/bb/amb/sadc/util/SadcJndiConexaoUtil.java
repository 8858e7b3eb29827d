package br.com.bb.amb.sadc.util;

import java.sql.Connection;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Classe de acesso Singleton, de conexao jndi
 * 
 */

public class SadcJndiConexaoUtil {

    private static Connection con = null;
    private static InitialContext ic;
    private static DataSource ds;

    static {
        // Runs once at class load. A lookup failure is only printed, which leaves ds and con null
        // for every later call.
        try {
            ic = new InitialContext();
            ds = (DataSource) ic.lookup("java:comp/env/jdbc/sadc001");
            con = ds.getConnection();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reabre a conexão pelo DataSource caso a atual esteja fechada
    public static Connection getConnexaoSadcJNDI() throws Exception {
        try {
            // All callers share this one connection. If class load failed, con is null and the
            // NullPointerException is rethrown.
            if (con.isClosed()) {
                con = ds.getConnection();
            }
            return con;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

}
