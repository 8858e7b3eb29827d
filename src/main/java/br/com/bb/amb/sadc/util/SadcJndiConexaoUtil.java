package br.com.bb.amb.sadc.util;

import java.sql.Connection;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Classe de acesso Singleton, de conexao jndi
 * 
 */

public class SadcJndiConexaoUtil {

    // One connection per thread, so concurrent requests do not share statements or transactions.
    private static ThreadLocal<Connection> con = new ThreadLocal<Connection>();
    private static InitialContext ic;
    private static DataSource ds;

    static {
        // Runs once at class load. A failure is only printed; the next call looks up and connects
        // again.
        try {
            ic = new InitialContext();
            ds = (DataSource) ic.lookup("java:comp/env/jdbc/sadc001");
            con.set(ds.getConnection());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reabre a conexão pelo DataSource caso a atual esteja fechada
    public static Connection getConnexaoSadcJNDI() throws Exception {
        try {
            // Callers in the same thread share its connection.
            if (ds == null) {
                ds = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/sadc001");
            }
            if (con.get() == null || con.get().isClosed()) {
                con.set(ds.getConnection());
            }
            return con.get();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

}
