/*
 * Runs SQL sent over HTTPS against an in-memory H2 database. start() accepts proxy connections on
 * the loopback address, each on its own thread. tunnel() answers a CONNECT for one of HOSTS with
 * 200, wraps the socket in TLS under a certificate signed by the held authority, and reads HTTP
 * requests until an empty line or Connection: close. respond() routes each request, and run()
 * executes the statement while holding the db lock. install() reads port(), so it must come after
 * start(); it points the JVM's https proxy and default trust at this server.
 */
package hosts;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.h2.jdbcx.JdbcDataSource;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the SQL-over-HTTPS API ("API genérica") that ApiGenericaClient calls at its fixed
 * https host names. It runs each statement it receives on its own H2 database (schema "principal",
 * tables RECEBIMENTOSPAY and PARAMG), answers {"data":[…]}, refuses a bearer token it does not
 * accept with 401, and answers GET /ping.
 *
 * The app reaches it through JVM settings, as a terminal behind an HTTPS proxy would: install()
 * makes this server the JVM's https proxy (it answers CONNECT for the API's host names itself, with
 * a certificate of its own) and adds its certificate authority to the JVM's trust.
 */
public final class ApiGenericaServer {

    public static final String[] HOSTS = {"apigenerica.provedor-a.example", "apigenerica.provedor-b.example"};

    private final Set<String> tokens = new HashSet<>();
    private final HeldCertificate authority = new HeldCertificate.Builder().certificateAuthority(0)
            .commonName("ApiGenericaServer CA").build();
    private final SSLContext tls;
    private final Connection db;
    private ServerSocket socket;

    public ApiGenericaServer() {
        HeldCertificate.Builder site = new HeldCertificate.Builder().signedBy(authority).commonName(HOSTS[0]);
        for (String host : HOSTS) site.addSubjectAlternativeName(host);
        tls = new HandshakeCertificates.Builder().heldCertificate(site.build(), authority.certificate())
                .build().sslContext();
        try {
            JdbcDataSource ds = new JdbcDataSource();
            // identityHashCode gives each instance its own named in-memory database, and
            // DB_CLOSE_DELAY=-1 keeps that database open after its last connection closes.
            ds.setURL("jdbc:h2:mem:apigenerica" + System.identityHashCode(this) + ";DB_CLOSE_DELAY=-1");
            db = ds.getConnection();
            try (Statement s = db.createStatement()) {
                s.execute("create schema \"principal\"");
                s.execute("create table \"principal\".\"RECEBIMENTOSPAY\" (\"ID_RECEBIMENTOSPAY\" int auto_increment primary key,"
                        + " \"RPAY_EMPRESA\" varchar(2) default '01', \"RPAY_PEDIDO\" varchar(20), \"RPAY_PDV\" int,"
                        + " \"RPAY_TOTALVENDA\" decimal(12,2), \"RPAY_COBRANCA\" varchar(40), \"RPAY_VALOR\" decimal(12,2),"
                        + " \"RPAY_STATUS\" varchar(1), \"RPAY_TIPOOPERACAOTEF\" varchar(60), \"RPAY_ADMINISTRADORA\" varchar(60),"
                        + " \"RPAY_CAUTCARTAO\" varchar(60), \"RPAY_BASE64\" clob)");
                s.execute("create table \"principal\".\"PARAMG\" (\"PARG_CODIGO\" int primary key, \"PARG_PARAMETRO\" varchar(200))");
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Accepts a bearer token, as the API does for a user it signed in. */
    public ApiGenericaServer acceptToken(String token) {
        tokens.add(token);
        return this;
    }

    /** Runs a statement on the API's database, with ? parameters (to put data in, as its owner would). */
    public int sql(String statement, Object... args) throws SQLException {
        synchronized (db) {
            try (PreparedStatement p = db.prepareStatement(statement)) {
                for (int i = 0; i < args.length; i++) p.setObject(i + 1, args[i]);
                return p.executeUpdate();
            }
        }
    }

    /** Runs a select on the API's database, as its owner would look at it. */
    public JSONArray consulta(String select) throws Exception {
        return run("select", select, null);
    }

    /**
     * Puts in a receipt to print (status I), as the back office does: a one-page PDF on a 58 mm
     * roll with one line of text each, in base64.
     */
    public void adicionarRecibo(String pedido, String... linhas) throws Exception {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        try (PDDocument documento = new PDDocument()) {
            // The page is 164 points wide, about 58 mm at 72 points per inch, and 30 + 14 points
            // per line high; three lines give a page 72 points tall.
            PDPage pagina = new PDPage(new PDRectangle(164, 30 + 14 * linhas.length));
            documento.addPage(pagina);
            try (PDPageContentStream texto = new PDPageContentStream(documento, pagina)) {
                texto.beginText();
                texto.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 10);
                texto.newLineAtOffset(8, pagina.getMediaBox().getHeight() - 20);
                for (String linha : linhas) {
                    texto.showText(linha);
                    texto.newLineAtOffset(0, -14);
                }
                texto.endText();
            }
            documento.save(pdf);
        }
        sql("insert into \"principal\".\"RECEBIMENTOSPAY\" (\"RPAY_PEDIDO\", \"RPAY_STATUS\", \"RPAY_BASE64\") values (?, 'I', ?)",
                pedido, Base64.getEncoder().encodeToString(pdf.toByteArray()));
    }

    public ApiGenericaServer start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    new Thread(() -> tunnel(s)).start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "api-generica");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** Points this JVM's https traffic at the server and makes it trust the server's authority. */
    public ApiGenericaServer install() throws Exception {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port()));
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("api-generica", authority.certificate());
        File file = File.createTempFile("api-generica-trust", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            trust.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        SSLContext client = new HandshakeCertificates.Builder().addTrustedCertificate(authority.certificate())
                .build().sslContext();
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        return this;
    }

    /** A proxy connection: CONNECT to one of the API's hosts, then TLS and HTTP with this server. */
    private void tunnel(Socket s) {
        try (Socket plain = s) {
            InputStream in = new BufferedInputStream(plain.getInputStream());
            String connect = line(in);
            while (!line(in).isEmpty()) { /* proxy headers */ }
            String host = connect.split(" ")[1].split(":")[0];
            OutputStream out = plain.getOutputStream();
            if (!connect.startsWith("CONNECT ") || !java.util.Arrays.asList(HOSTS).contains(host)) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            // The TLS socket is layered over the already-open plain socket and acts as the server
            // side. Passing true means closing it also closes the plain socket.
            SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(plain, host, plain.getPort(), true);
            ssl.setUseClientMode(false);
            InputStream sin = new BufferedInputStream(ssl.getInputStream());
            OutputStream sout = ssl.getOutputStream();
            String request;
            while (!(request = line(sin)).isEmpty()) {
                Map<String, String> headers = new HashMap<>();
                for (String h; !(h = line(sin)).isEmpty(); ) {
                    int c = h.indexOf(':');
                    headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                }
                // A body is read only by its Content-Length; without that header it is taken as
                // empty.
                byte[] body = sin.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
                respond(sout, request, headers, new String(body, StandardCharsets.UTF_8));
                if ("close".equalsIgnoreCase(headers.get("connection"))) break;
            }
        } catch (IOException | RuntimeException ignored) {
            // the client went away
        }
    }

    private void respond(OutputStream out, String request, Map<String, String> headers, String body) throws IOException {
        String[] r = request.split(" ");
        int status = 200;
        JSONObject answer = new JSONObject();
        try {
            if (r[0].equals("GET") && r[1].equals("/ping")) {
                answer.put("status", "ok");
            } else if (!r[0].equals("POST") || !r[1].startsWith("/sql/api/sql")) {
                status = 404;
                answer.put("error", "not found");
            } else if (!tokens.contains(bearer(headers.get("authorization")))) {
                status = 401;
                answer.put("error", "token inválido");
            } else {
                JSONObject q = new JSONObject(body);
                answer.put("data", run(q.getString("type"), q.getString("sql"), q.optJSONArray("params")));
            }
        } catch (Exception e) {
            status = 400;
            try {
                answer.put("error", String.valueOf(e.getMessage()));
            } catch (Exception ignored) {
                // the message is only for the log
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: application/json\r\n"
                + "Content-Length: " + bytes.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    /** Runs one statement; "params", when the request has them, are bound to its ? in order. */
    private JSONArray run(String type, String sql, JSONArray params) throws Exception {
        JSONArray rows = new JSONArray();
        synchronized (db) {
            try (PreparedStatement s = db.prepareStatement(sql)) {
                for (int i = 0; params != null && i < params.length(); i++) {
                    s.setObject(i + 1, params.isNull(i) ? null : params.get(i));
                }
                if (!type.equals("select")) {
                    s.executeUpdate();
                    return rows;
                }
                try (ResultSet rs = s.executeQuery()) {
                    ResultSetMetaData md = rs.getMetaData();
                    while (rs.next()) {
                        JSONObject row = new JSONObject();
                        for (int c = 1; c <= md.getColumnCount(); c++) {
                            Object v = rs.getObject(c);
                            // CLOB columns such as RPAY_BASE64 are read back as strings. SQL NULL
                            // becomes JSONObject.NULL, so the column's key still appears in the
                            // row.
                            row.put(md.getColumnLabel(c), v instanceof java.sql.Clob ? rs.getString(c)
                                    : v == null ? JSONObject.NULL : v);
                        }
                        rows.put(row);
                    }
                }
            }
        }
        return rows;
    }

    private static String bearer(String authorization) {
        return authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) if (c != '\r') b.write(c);
        return b.toString(StandardCharsets.US_ASCII);
    }
}
