package br.com.drabevex.facilitecpay.webservice;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.drabevex.facilitecpay.R;
import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.ConfiguracaoDAO;
import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiGenericaClient {

	// URL da API genérica SQL
	// Determinada dinamicamente com base na configuração de servidor e ambiente
	private static final String API_GENERICA_URL ="https://apigenerica.provedor-a.example/sql/api/sql?hash=YOUR_API_HASH";
private static final String API_GENERICA_INPERA_PRODUCAO ="https://apigenerica.provedor-b.example/sql/api/sql?hash=YOUR_API_HASH";

	

	private static final String API_GENERICA_ENDPOINT ="/sql/api/sql?hash=YOUR_API_HASH";



	/**
	 * Executa uma query SELECT na API genérica SQL
	 * @param contexto Contexto da aplicação
	 * @param sql Query SQL a ser executada
	 * @param comunicacao Interface de comunicação para tratar a resposta
	 * @param excessao Interface para tratar exceções
	 */
	public static void executeSelect(Context contexto, String sql,
									 DoComunicacao comunicacao, DoException excessao) {
		executeQuery("select", sql, contexto, comunicacao, excessao, true, null);
	}
	
	/**
	 * Executa uma query SELECT na API genérica SQL sem exibir diálogo de progresso
	 * @param contexto Contexto da aplicação
	 * @param sql Query SQL a ser executada
	 * @param comunicacao Interface de comunicação para tratar a resposta
	 * @param excessao Interface para tratar exceções
	 */
	public static void executeSelectSilent(Context contexto, String sql,
									 DoComunicacao comunicacao, DoException excessao) {
		executeQuery("select", sql, contexto, comunicacao, excessao, false, null);
	}

	/**
	 * Executa uma query SELECT na API genérica SQL com chave específica para o local
	 * @param contexto Contexto da aplicação
	 * @param sql Query SQL a ser executada
	 * @param comunicacao Interface de comunicação para tratar a resposta
	 * @param excessao Interface para tratar exceções
	 * @param keyLocal Chave do local específico
	 */
	public static void executeSelect(Context contexto, String sql,
									 DoComunicacao comunicacao, DoException excessao, String keyLocal) {
		executeQuery("select", sql, contexto, comunicacao, excessao, true, keyLocal);
	}

	/**
	 * Executa uma query SELECT na API genérica SQL sem exibir diálogo de progresso com chave específica
	 * @param contexto Contexto da aplicação
	 * @param sql Query SQL a ser executada
	 * @param comunicacao Interface de comunicação para tratar a resposta
	 * @param excessao Interface para tratar exceções
	 * @param keyLocal Chave do local específico
	 */
	public static void executeSelectSilent(Context contexto, String sql,
									 DoComunicacao comunicacao, DoException excessao, String keyLocal) {
		executeQuery("select", sql, contexto, comunicacao, excessao, false, keyLocal);
	}
	
	/**
	 * Executa uma query INSERT na API genérica SQL
	 * @param contexto Contexto da aplicação
	 * @param sql Query SQL a ser executada
	 * @param comunicacao Interface de comunicação para tratar a resposta
	 * @param excessao Interface para tratar exceções
	 */
	public static void executeInsert(Context contexto, String sql,
									 DoComunicacao comunicacao, DoException excessao) {
		executeQuery("insert", sql, contexto, comunicacao, excessao, true, null);
	}
	
	/**
	 * Executa uma query UPDATE na API genérica SQL
	 * @param contexto Contexto da aplicação
	 * @param sql Query SQL a ser executada
	 * @param comunicacao Interface de comunicação para tratar a resposta
	 * @param excessao Interface para tratar exceções
	 */
	public static void executeUpdate(Context contexto, String sql,
									 DoComunicacao comunicacao, DoException excessao) {
		executeQuery("update", sql, contexto, comunicacao, excessao, true, null);
	}
	
	/**
	 * Executa uma query UPDATE na API genérica SQL com chave específica para o local
	 * @param contexto Contexto da aplicação
	 * @param sql Query SQL a ser executada
	 * @param comunicacao Interface de comunicação para tratar a resposta
	 * @param excessao Interface para tratar exceções
	 * @param keyLocal Chave do local específico
	 */
	public static void executeUpdate(Context contexto, String sql,
									 DoComunicacao comunicacao, DoException excessao, String keyLocal) {
		executeQuery("update", sql, contexto, comunicacao, excessao, true, keyLocal);
	}
	
	/**
	 * Executa uma query DELETE na API genérica SQL
	 * @param contexto Contexto da aplicação
	 * @param sql Query SQL a ser executada
	 * @param comunicacao Interface de comunicação para tratar a resposta
	 * @param excessao Interface para tratar exceções
	 */
	public static void executeDelete(Context contexto, String sql,
									 DoComunicacao comunicacao, DoException excessao) {
		executeQuery("delete", sql, contexto, comunicacao, excessao, true, null);
	}
	
	/**
	 * Executa uma query DELETE na API genérica SQL com chave específica para o local
	 * @param contexto Contexto da aplicação
	 * @param sql Query SQL a ser executada
	 * @param comunicacao Interface de comunicação para tratar a resposta
	 * @param excessao Interface para tratar exceções
	 * @param keyLocal Chave do local específico
	 */
	public static void executeDelete(Context contexto, String sql,
									 DoComunicacao comunicacao, DoException excessao, String keyLocal) {
		executeQuery("delete", sql, contexto, comunicacao, excessao, true, keyLocal);
	}

	
	/**
	 * Executa uma query DELETE na API genérica SQL sem exibir diálogo de progresso
	 * @param contexto Contexto da aplicação
	 * @param sql Query SQL a ser executada
	 * @param comunicacao Interface de comunicação para tratar a resposta
	 * @param excessao Interface para tratar exceções
	 */
	public static void executeDeleteSilent(Context contexto, String sql,
									 DoComunicacao comunicacao, DoException excessao) {
		executeQuery("delete", sql, contexto, comunicacao, excessao, false, null);
	}

	/**
	 * Executa uma query DELETE na API genérica SQL sem exibir diálogo de progresso com chave específica
	 * @param contexto Contexto da aplicação
	 * @param sql Query SQL a ser executada
	 * @param comunicacao Interface de comunicação para tratar a resposta
	 * @param excessao Interface para tratar exceções
	 * @param keyLocal Chave do local específico
	 */
	public static void executeDeleteSilent(Context contexto, String sql,
									 DoComunicacao comunicacao, DoException excessao, String keyLocal) {
		executeQuery("delete", sql, contexto, comunicacao, excessao, false, keyLocal);
	}

	/**
	 * Executa uma query SELECT com valores por parâmetro ("?" na query, na ordem de valores)
	 */
	public static void executeSelect(Context contexto, String sql, JSONArray valores,
									 DoComunicacao comunicacao, DoException excessao, String keyLocal) {
		executeQuery("select", sql, valores, contexto, comunicacao, excessao, true, keyLocal);
	}

	/**
	 * Executa uma query UPDATE com valores por parâmetro ("?" na query, na ordem de valores)
	 */
	public static void executeUpdate(Context contexto, String sql, JSONArray valores,
									 DoComunicacao comunicacao, DoException excessao, String keyLocal) {
		executeQuery("update", sql, valores, contexto, comunicacao, excessao, true, keyLocal);
	}

	/**
	 * Obtém a URL da API genérica com base na configuração do servidor e ambiente
	 * @param context Contexto da aplicação
	 * @return URL da API genérica (produção dedicada ou padrão)
	 */
	private static String getApiGenericaUrl(Context context) {
		try {
			List<ConfiguracaoModel> configuracoes;
			// Conexão aberta só para ler a configuração, fechada em seguida
			try (SQLiteDatabase db = new Conexao().retornaConexao(context, null)) {
				ConfiguracaoDAO configuracaoDAO = new ConfiguracaoDAO(db);
				configuracaoDAO.setContext(context);
				configuracoes = configuracaoDAO.buscarTodos();
			}
			if (configuracoes != null && !configuracoes.isEmpty()) {
				ConfiguracaoModel configuracao = configuracoes.get(0);
				if (configuracao != null) {
					String servidor = configuracao.getCONF_SERVIDOR();
					String ambiente = configuracao.getCONF_AMBIENTE();
					
					// Servidor dedicado em ambiente de Produção usa a URL de produção dedicada
					if ("INPERA".equals(servidor)) {
						if ("Produção".equals(ambiente)) {
							Log.d("ApiGenericaClient", "Usando URL do Provedor B para API genérica (ambiente: " + ambiente + ")");
							return API_GENERICA_INPERA_PRODUCAO;
						} else {
							// Servidor dedicado mas ambiente não é produção, usar API padrão
							Log.d("ApiGenericaClient", "Usando URL padrão para API genérica (ambiente: " + ambiente + ")");
							return API_GENERICA_URL;
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("ApiGenericaClient", "Erro ao obter configuração para determinar URL da API genérica: " + e.getMessage());
			e.printStackTrace();
		}
		
		// Padrão: usar API padrão
		return API_GENERICA_URL;
	}
	
	/**
	 * Converte a query SQL para lowercase, preservando o conteúdo entre aspas duplas e simples.
	 * Palavras fora de aspas totalmente em UPPERCASE (mais de um caractere) são mantidas como estão.
	 * 
	 * @param sql Query SQL original
	 * @return Query SQL em lowercase, exceto conteúdo entre aspas e palavras em uppercase
	 */
	private static String convertSqlToLowercasePreservingQuotedStrings(String sql) {
		if (sql == null || sql.isEmpty()) {
			return sql;
		}
		
		StringBuilder resultado = new StringBuilder();
		boolean dentroAspasDuplas = false;
		boolean dentroAspasSimples = false;
		
		for (int i = 0; i < sql.length(); i++) {
			char c = sql.charAt(i);
			
			// Rastrear estado das aspas duplas (identificadores como nomes de tabelas/colunas, aliases)
			if (c == '"' && !dentroAspasSimples) {
				dentroAspasDuplas = !dentroAspasDuplas;
				resultado.append(c);
			}
			// Rastrear estado das aspas simples (strings literais com valores de dados)
			else if (c == '\'' && !dentroAspasDuplas) {
				dentroAspasSimples = !dentroAspasSimples;
				resultado.append(c);
			}
			// Preservar conteúdo dentro de aspas duplas ou simples
			else if (dentroAspasDuplas || dentroAspasSimples) {
				resultado.append(c);
			}
			// Processar texto fora de aspas (comandos SQL, identificadores não quotados)
			else {
				// Verificar se é uma palavra em uppercase
				if (Character.isLetter(c) && Character.isUpperCase(c)) {
					// Encontrar o início da palavra
					int inicioPalavra = i;
					// Encontrar o fim da palavra (letras, números e underscore)
					int fimPalavra = i;
					while (fimPalavra < sql.length() && (Character.isLetterOrDigit(sql.charAt(fimPalavra)) || sql.charAt(fimPalavra) == '_')) {
						fimPalavra++;
					}
					
					String palavra = sql.substring(inicioPalavra, fimPalavra);
					
					// Palavra toda em uppercase com mais de um caractere é mantida
					if (palavra.length() > 1 && palavra.equals(palavra.toUpperCase()) && palavra.matches("^[A-Z_][A-Z0-9_]*$")) {
						// Manter como estava
						resultado.append(palavra);
						i = fimPalavra - 1; // -1 porque o loop vai incrementar
						continue;
					}
				}
				
				// Verificar se é um ponto seguido de letra maiúscula (qualificador de tabela/coluna em UPPERCASE)
				if (c == '.' && i > 0 && i < sql.length() - 1) {
					char proximoChar = sql.charAt(i + 1);
					if (Character.isLetter(proximoChar) && Character.isUpperCase(proximoChar)) {
						// É um ponto qualificador seguido de letra maiúscula - preservar o ponto
						resultado.append(c);
						continue; // Continuar para o próximo caractere (a letra maiúscula será processada normalmente)
					}
				}
				
				// Converter para lowercase normalmente (comandos SQL, palavras-chave, identificadores não quotados)
				resultado.append(Character.toLowerCase(c));
			}
		}
		
		return resultado.toString();
	}
	
	private static void executeQuery(String tipo, String sql, Context contexto,
									 DoComunicacao comunicacao, DoException excessao, boolean exibirDialogProgresso, String keyLocal) {
		executeQuery(tipo, sql, null, contexto, comunicacao, excessao, exibirDialogProgresso, keyLocal);
	}

	/**
	 * Método genérico para executar qualquer tipo de query SQL
	 * @param tipo Tipo de operação (select, insert, update, delete)
	 * @param sql Query SQL a ser executada
	 * @param valores Valores dos "?" da query, na ordem (null quando não há)
	 * @param contexto Contexto da aplicação
	 * @param comunicacao Interface de comunicação para tratar a resposta
	 * @param excessao Interface para tratar exceções
	 * @param exibirDialogProgresso Se true, exibe diálogo de progresso; se false, não exibe
	 * @param keyLocal Chave do local específico (pode ser null para usar padrão)
	 */
	private static void executeQuery(String tipo, String sql, JSONArray valores, Context contexto,
									 DoComunicacao comunicacao, DoException excessao, boolean exibirDialogProgresso, String keyLocal) {
		try {
			// Converter o SQL para lowercase, exceto o conteúdo entre aspas
			String sqlConvertidoParaLowercase = convertSqlToLowercasePreservingQuotedStrings(sql);
			
			// Criar JSON com o tipo de operação e query SQL
			JSONObject parametros = new JSONObject();
			parametros.put("type", tipo);
			parametros.put("sql", sqlConvertidoParaLowercase);
			if (valores != null) {
				parametros.put("params", valores);
			}
			
			// Obter URL da API baseada na configuração
			String apiUrl = getApiGenericaUrl(contexto);
			
			// Executar requisição
			ClientComunicacaoServer comunicacaoClient;
			if (keyLocal != null && !keyLocal.isEmpty()) {
				comunicacaoClient = new ClientComunicacaoServer(
						contexto, apiUrl, parametros, comunicacao, excessao, keyLocal);
			} else {
				comunicacaoClient = new ClientComunicacaoServer(
						contexto, apiUrl, parametros, comunicacao, excessao);
			}
			comunicacaoClient.execute(
					"API Genérica",
					"Executando query...",
					exibirDialogProgresso
				);
			
		} catch (JSONException e) {
			e.printStackTrace();
			if (excessao != null) {
				excessao.onException(R.string.erro_comunicao_servidor);
			}
		}
	}
}
