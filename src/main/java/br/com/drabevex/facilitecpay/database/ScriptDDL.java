package br.com.drabevex.facilitecpay.database;

/**
 * One SQL statement per method, as execSQL runs a single statement. The columns of VENDAS, EMPRESA
 * and CONFIGURACAO are the ones their DAOs read and write.
 */
public class ScriptDDL {

    public static String getCreateTabelaConfiguracao() {
        return "CREATE TABLE IF NOT EXISTS CONFIGURACAO ("
                + " CONF_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " CONF_INTEGRADOR TEXT,"
                + " CONF_TIPORECEBIMENTOS TEXT,"
                + " CONF_IP TEXT,"
                + " CONF_PORTA TEXT,"
                + " CONF_PDV INTEGER,"
                + " CONF_VISUALIZARPDV INTEGER NOT NULL DEFAULT 0,"
                + " CONF_SERVIDOR TEXT,"
                + " CONF_AMBIENTE TEXT,"
                + " CONF_TOKEN_INPERA TEXT)";
    }

    public static String getCreateTabelaReprese() {
        return "CREATE TABLE IF NOT EXISTS REPRESE ("
                + " CODIGO TEXT PRIMARY KEY NOT NULL,"
                + " NOME TEXT)";
    }

    public static String getCreateTabelaCobra() {
        return "CREATE TABLE IF NOT EXISTS COBRA ("
                + " CODIGO TEXT PRIMARY KEY NOT NULL,"
                + " DESCRICAO TEXT)";
    }

    public static String getCreateTabelaTipoComanda() {
        return "CREATE TABLE IF NOT EXISTS TIPOCOMANDA ("
                + " CODIGO TEXT PRIMARY KEY NOT NULL,"
                + " DESCRICAO TEXT)";
    }

    public static String getCreateTabelaComanda() {
        return "CREATE TABLE IF NOT EXISTS COMANDA ("
                + " EMPRESA TEXT NOT NULL,"
                + " NUMERO TEXT NOT NULL,"
                + " MESA TEXT,"
                + " CLIENTE TEXT,"
                + " STATUS TEXT,"
                + " TOTAL REAL,"
                + " RECEBIDO REAL,"
                + " ARECEBER REAL,"
                + " PRIMARY KEY (EMPRESA, NUMERO))";
    }

    public static String getCreateTabelaComandaV() {
        return "CREATE TABLE IF NOT EXISTS COMANDAV ("
                + " EMPRESA TEXT NOT NULL,"
                + " NUMERO TEXT NOT NULL,"
                + " COBRANCA TEXT,"
                + " VALOR REAL)";
    }

    public static String getCreateTabelaEmpresa() {
        return "CREATE TABLE IF NOT EXISTS EMPRESA ("
                + " CODIGO TEXT PRIMARY KEY NOT NULL,"
                + " RAZAO TEXT,"
                + " FANTASIA TEXT,"
                + " TELEFONE TEXT,"
                + " CELULAR TEXT)";
    }

    public static String getCreateTabelaVENDAS() {
        return "CREATE TABLE IF NOT EXISTS VENDAS ("
                + " RPAY_EMPRESA TEXT NOT NULL,"
                + " RPAY_ID TEXT NOT NULL,"
                + " RPAY_PEDIDO TEXT,"
                + " RPAY_PDV INTEGER,"
                + " RPAY_TOTALVENDA REAL,"
                + " RPAY_COBRANCA TEXT,"
                + " RPAY_VALOR REAL,"
                + " RPAY_STATUS TEXT,"
                + " PRIMARY KEY (RPAY_EMPRESA, RPAY_ID))";
    }

    public static String dropConfiguracao() {
        return "DROP TABLE IF EXISTS CONFIGURACAO";
    }

    public static String dropReprese() {
        return "DROP TABLE IF EXISTS REPRESE";
    }

    public static String dropCobra() {
        return "DROP TABLE IF EXISTS COBRA";
    }

    public static String dropTipoComanda() {
        return "DROP TABLE IF EXISTS TIPOCOMANDA";
    }

    public static String dropComanda() {
        return "DROP TABLE IF EXISTS COMANDA";
    }

    public static String dropComandaV() {
        return "DROP TABLE IF EXISTS COMANDAV";
    }

    public static String dropEmpresa() {
        return "DROP TABLE IF EXISTS EMPRESA";
    }

    public static String dropVENDAS() {
        return "DROP TABLE IF EXISTS VENDAS";
    }
}
