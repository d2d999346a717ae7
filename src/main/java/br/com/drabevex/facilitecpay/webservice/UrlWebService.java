package br.com.drabevex.facilitecpay.webservice;

/**
 * Paths of the store server (http://CONF_IP:CONF_PORTA + BaseAPI + ...) and the hosts of the SQL
 * API that ApiGenericaClient calls.
 */
public class UrlWebService {

    public static final String BaseAPI = "/api";
    public static final String metodoTestarConexao = "/testarConexao";

    /**
     * "Produção" selects provider B, anything else provider A, as in ApiGenericaClient.
     */
    public static String getInperaBaseUrl(String ambiente) {
        return "Produção".equals(ambiente)
                ? "https://apigenerica.provedor-b.example"
                : "https://apigenerica.provedor-a.example";
    }
}
