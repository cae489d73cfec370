/*
 * STAND-IN for the console's back end. The real server reads the ERP's database and talks to the
 * e-commerce platform; neither is part of this code. This one serves the GWT-compiled app and the
 * /api/v1 REST API that the screens call, on 127.0.0.1, over data seeded from stubs/dados.json and
 * kept in memory for the run. Every answer is computed from that data and the request.
 */
package br.com.miletix.winecommerce.stub;

import br.com.miletix.winecommerce.basic.AgendamentoDto;
import br.com.miletix.winecommerce.basic.CobrancaDto;
import br.com.miletix.winecommerce.basic.CobrancaEcommerceDto;
import br.com.miletix.winecommerce.basic.CobrancaIntegracaoDto;
import br.com.miletix.winecommerce.basic.ConfiguracaoDto;
import br.com.miletix.winecommerce.basic.ConsultaPendenciaDto;
import br.com.miletix.winecommerce.basic.DadosFiltragemPedidoDto;
import br.com.miletix.winecommerce.basic.EmailDto;
import br.com.miletix.winecommerce.basic.FilialConfiguracaoDto;
import br.com.miletix.winecommerce.basic.FilialDto;
import br.com.miletix.winecommerce.basic.FilialEcommerceDto;
import br.com.miletix.winecommerce.basic.ItemDto;
import br.com.miletix.winecommerce.basic.LogDto;
import br.com.miletix.winecommerce.basic.LogFiltroDto;
import br.com.miletix.winecommerce.basic.PedidoRastreioDto;
import br.com.miletix.winecommerce.basic.PedidoTemporarioDto;
import br.com.miletix.winecommerce.basic.PendenciaFiltroDto;
import br.com.miletix.winecommerce.basic.PlanoPagamentoDto;
import br.com.miletix.winecommerce.basic.PlanoPagamentoEcommerceDto;
import br.com.miletix.winecommerce.basic.PlanoPagamentoIntegracaoDto;
import br.com.miletix.winecommerce.basic.TransportadoraDto;
import br.com.miletix.winecommerce.basic.TransportadoraEcommerceDto;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * The constructor loads the seed into dados, fills the route table and starts the server, whose
 * one handler, atender, sends /api/ paths to api and every other path to arquivo. api walks the
 * routes in the order they were registered and runs the first one whose pattern matches the whole
 * path and that has an action for the request's method, so /filial/integracao answers before
 * /filial/([^/]+); a path with no such route gives 404. The actions read and change the lists in
 * dados, and api is synchronized, so one call runs at a time. An Erro becomes 400, any other
 * runtime exception 500, and a null result an empty 200.
 */
public class BackEndStub {

    /** The whole store: the ERP's and the store's catalogue, and what the screens save. */
    public static class Dados {
        public String versao;
        public List<FilialDto> filiais;
        public List<FilialEcommerceDto> filiaisIntegracao;
        public List<PlanoPagamentoDto> planosPagamento;
        /** The store's payment plans, by linked branch id. */
        public Map<Integer, List<PlanoPagamentoEcommerceDto>> planosEcommerce;
        public List<PlanoPagamentoIntegracaoDto> planosIntegracao;
        public List<CobrancaDto> cobrancas;
        public List<CobrancaEcommerceDto> cobrancasEcommerce;
        public List<CobrancaIntegracaoDto> cobrancasIntegracao;
        public List<TransportadoraDto> transportadoras;
        public List<TransportadoraEcommerceDto> transportadorasIntegracao;
        public List<AgendamentoDto> agendamentos;
        public List<EmailDto> emails;
        public List<ItemDto> itensConfiguracao;
        public List<ConfiguracaoDto> configuracoes;
        public List<PedidoTemporarioDto> pedidos;
        public List<PedidoRastreio> rastreios;
        public List<PendenciaFiltroDto> pendencias;
        public List<LogDto> logs;
    }

    /** A tracking order with the date that the period filter reads. */
    public static class PedidoRastreio extends PedidoRastreioDto {
        public Date data;
    }

    /** A refusal, answered as 400 {"erro": message}. */
    static class Erro extends RuntimeException {
        Erro(String mensagem) {
            super(mensagem);
        }
    }

    interface Acao {
        Object executar(Matcher caminho, HttpExchange troca) throws IOException;
    }

    private static final ObjectMapper JSON = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));

    public final Dados dados;
    private final HttpServer server;
    private final Path app;
    /** In the order registered: the first path pattern that matches, with the request's method, answers. */
    private final Map<Pattern, Map<String, Acao>> rotas = new LinkedHashMap<>();
    private final Map<String, Pattern> padroes = new HashMap<>();

    public BackEndStub(int porta, Path app, Path seed) throws IOException {
        this.app = app.toAbsolutePath().normalize();
        this.dados = JSON.readValue(seed.toFile(), Dados.class);
        registrarRotas();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        server.createContext("/", this::atender);
        server.start();
    }

    public int porta() {
        return server.getAddress().getPort();
    }

    public void parar() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int porta = Integer.parseInt(System.getProperty("porta", "8080"));
        new BackEndStub(porta, Paths.get(System.getProperty("app", "target/winecommerce-ui-1.0.0")),
                Paths.get(System.getProperty("dados", "stubs/dados.json")));
        System.out.println("Console em http://localhost:" + porta + "/");
    }

    private void rota(String metodo, String caminho, Acao acao) {
        Pattern padrao = padroes.computeIfAbsent(caminho, c -> Pattern.compile("/api/v1" + c));
        rotas.computeIfAbsent(padrao, p -> new HashMap<>()).put(metodo, acao);
    }

    private void registrarRotas() {
        rota("GET", "/version", (c, t) -> dados.versao);

        rota("GET", "/filial", (c, t) -> dados.filiais);
        rota("GET", "/filial/integracao", (c, t) -> dados.filiaisIntegracao);
        rota("POST", "/filial/integracao", (c, t) -> {
            FilialEcommerceDto dto = ler(t, FilialEcommerceDto.class);
            dto.setDescricao(filialErp(dto.getCodigoFilial()).getRazaosocial());
            dto.setId(proximoId(dados.filiaisIntegracao, FilialEcommerceDto::getId));
            dados.filiaisIntegracao.add(dto);
            return dto;
        });
        rota("GET", "/filial/([^/]+)", (c, t) -> filialErp(c.group(1)));
        rota("PUT", "/filial/integracao/ativar/(\\d+)", (c, t) -> ativar(c, true));
        rota("PUT", "/filial/integracao/desativar/(\\d+)", (c, t) -> ativar(c, false));
        rota("POST", "/filial/ecommerce/testarconexao", (c, t) -> {
            FilialEcommerceDto dto = ler(t, FilialEcommerceDto.class);
            if (dto.getLinkLoja() == null || !dto.getLinkLoja().matches("https?://\\S+")) {
                throw new Erro("Link da loja inválido: " + dto.getLinkLoja());
            }
            if (dto.getToken() == null || dto.getToken().trim().isEmpty()) {
                throw new Erro("Token não informado.");
            }
            return null;
        });

        rota("GET", "/planopagamento", (c, t) -> dados.planosPagamento);
        rota("GET", "/planopagamento/ecommerce/porfilial/(\\d+)",
                (c, t) -> dados.planosEcommerce.getOrDefault(Integer.valueOf(c.group(1)), Collections.emptyList()));
        rota("GET", "/planopagamento/integracao", (c, t) -> dados.planosIntegracao);
        rota("POST", "/planopagamento/integracao", (c, t) -> {
            PlanoPagamentoIntegracaoDto dto = ler(t, PlanoPagamentoIntegracaoDto.class);
            filialIntegrada(dto.getIdFilialEcommerce());
            dto.setDescricaoWinthor(buscar(dados.planosPagamento, p -> p.getCodigo() == dto.getCodigoWinthor(),
                    "Plano de pagamento WinThor não encontrado.").getDescricao());
            dto.setDescricaoEcommerce(buscar(dados.planosEcommerce.getOrDefault(dto.getIdFilialEcommerce(),
                    Collections.emptyList()), p -> p.getId() == dto.getCodigoEcommerce(),
                    "Plano de pagamento do e-commerce não encontrado.").getDescricao());
            dto.setId(proximoId(dados.planosIntegracao, PlanoPagamentoIntegracaoDto::getId));
            dados.planosIntegracao.add(dto);
            return dto;
        });
        rota("DELETE", "/planopagamento/integracao/(\\d+)",
                (c, t) -> excluir(dados.planosIntegracao, PlanoPagamentoIntegracaoDto::getId, c));

        rota("GET", "/cobranca", (c, t) -> dados.cobrancas);
        rota("GET", "/cobranca/ecommerce", (c, t) -> dados.cobrancasEcommerce);
        rota("GET", "/cobranca/integracao", (c, t) -> dados.cobrancasIntegracao);
        rota("POST", "/cobranca/integracao", (c, t) -> {
            CobrancaIntegracaoDto dto = ler(t, CobrancaIntegracaoDto.class);
            filialIntegrada(dto.getIdFilialEcommerce());
            dto.setDescricaoCobWinthor(buscar(dados.cobrancas, p -> p.getCodigo().equals(dto.getCodigoCobWinthor()),
                    "Cobrança WinThor não encontrada.").getDescricao());
            dto.setDescricaoCobEcommerce(buscar(dados.cobrancasEcommerce, p -> p.getId() == dto.getCodigoCobEcommerce(),
                    "Cobrança do e-commerce não encontrada.").getDescricao());
            dto.setId(proximoId(dados.cobrancasIntegracao, CobrancaIntegracaoDto::getId));
            dados.cobrancasIntegracao.add(dto);
            return dto;
        });
        rota("DELETE", "/cobranca/integracao/(\\d+)",
                (c, t) -> excluir(dados.cobrancasIntegracao, CobrancaIntegracaoDto::getId, c));

        rota("GET", "/transportadora", (c, t) -> dados.transportadoras);
        rota("GET", "/transportadora/integracao", (c, t) -> dados.transportadorasIntegracao);
        rota("POST", "/transportadora/integracao", (c, t) -> {
            TransportadoraEcommerceDto dto = ler(t, TransportadoraEcommerceDto.class);
            FilialEcommerceDto filial = filialIntegrada(dto.getFilialEcommerceDto().getId());
            TransportadoraDto transportadora = buscar(dados.transportadoras,
                    p -> p.getId() == dto.getTransportadoraDto().getId(), "Transportadora WinThor não encontrada.");
            dto.setCodigoFilial(filial.getCodigoFilial());
            dto.setDescricaoFilial(filial.getDescricao());
            dto.setCodigoTransportadoraWinthor(transportadora.getId());
            dto.setDescricaoTransportadora(transportadora.getDescricao());
            dto.setId(proximoId(dados.transportadorasIntegracao, TransportadoraEcommerceDto::getId));
            dados.transportadorasIntegracao.add(dto);
            return dto;
        });
        rota("DELETE", "/transportadora/integracao/(\\d+)",
                (c, t) -> excluir(dados.transportadorasIntegracao, TransportadoraEcommerceDto::getId, c));

        rota("GET", "/agendamento", (c, t) -> dados.agendamentos);
        rota("POST", "/agendamento", (c, t) -> {
            AgendamentoDto dto = ler(t, AgendamentoDto.class);
            dto.setId(proximoId(dados.agendamentos, AgendamentoDto::getId));
            dados.agendamentos.add(dto);
            return dto;
        });
        rota("PUT", "/agendamento", (c, t) -> substituir(dados.agendamentos, ler(t, AgendamentoDto.class), AgendamentoDto::getId));
        rota("DELETE", "/agendamento/(\\d+)", (c, t) -> excluir(dados.agendamentos, AgendamentoDto::getId, c));

        rota("GET", "/email", (c, t) -> dados.emails);
        rota("POST", "/email", (c, t) -> {
            EmailDto dto = ler(t, EmailDto.class);
            dto.setId(proximoId(dados.emails, EmailDto::getId));
            dados.emails.add(dto);
            return dto;
        });
        rota("PUT", "/email", (c, t) -> substituir(dados.emails, ler(t, EmailDto.class), EmailDto::getId));
        rota("POST", "/email/validar", (c, t) -> {
            EmailDto dto = ler(t, EmailDto.class);
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(dto.getHost(), dto.getPorta()), 2000);
            } catch (IOException | IllegalArgumentException e) {
                throw new Erro("Não foi possível conectar ao servidor " + dto.getHost() + ":" + dto.getPorta() + ".");
            }
            return null;
        });

        rota("GET", "/configuracao/itens", (c, t) -> dados.itensConfiguracao);
        rota("GET", "/configuracao/filtrar", (c, t) -> {
            int idFilial = Integer.parseInt(parametros(t).get("idFilial"));
            List<ConfiguracaoDto> resposta = new ArrayList<>();
            for (ConfiguracaoDto salva : dados.configuracoes) {
                ConfiguracaoDto dto = new ConfiguracaoDto();
                dto.setTipo(salva.getTipo());
                salva.getFilialConfiguracaoDtos().stream().filter(f -> f.getIdFilialEcommerce() == idFilial)
                        .forEach(f -> dto.add(f.getValor(), idFilial));
                resposta.add(dto);
            }
            return resposta;
        });
        rota("POST", "/configuracao", (c, t) -> {
            for (ConfiguracaoDto dto : JSON.readValue(t.getRequestBody(), new TypeReference<List<ConfiguracaoDto>>() { })) {
                ConfiguracaoDto salva = dados.configuracoes.stream().filter(s -> s.getTipo() == dto.getTipo()).findFirst()
                        .orElseGet(() -> {
                            ConfiguracaoDto nova = new ConfiguracaoDto();
                            nova.setTipo(dto.getTipo());
                            dados.configuracoes.add(nova);
                            return nova;
                        });
                for (FilialConfiguracaoDto valor : dto.getFilialConfiguracaoDtos()) {
                    salva.getFilialConfiguracaoDtos().removeIf(f -> f.getIdFilialEcommerce() == valor.getIdFilialEcommerce());
                    salva.getFilialConfiguracaoDtos().add(valor);
                }
            }
            return null;
        });

        rota("GET", "/pedido", (c, t) -> dados.pedidos);
        rota("POST", "/pedido/loja", (c, t) -> {
            DadosFiltragemPedidoDto filtro = ler(t, DadosFiltragemPedidoDto.class);
            return dados.pedidos.stream()
                    .filter(p -> p.getFilialCodigo().equals(filtro.getCodigoFilial()))
                    .filter(p -> filtro.getStatusPedido() == null || p.getPedidoPago().equals(filtro.getStatusPedido()))
                    .filter(p -> filtro.getCodigoEcommerce() == null || p.getNumeroPedidoEcommerce() == filtro.getCodigoEcommerce())
                    .filter(p -> filtro.getDataInicial() == null || !p.getData().before(inicioDoDia(filtro.getDataInicial())))
                    .collect(Collectors.toList());
        });
        rota("GET", "/pedido/sincronizar/(\\d+)/([^/]+)", (c, t) -> {
            pedido(Long.parseLong(c.group(1)), c.group(2)).setPedidoSincronizado("SIM");
            return null;
        });
        rota("POST", "/pedido/sincronizar/todos", (c, t) -> {
            for (PedidoTemporarioDto dto : JSON.readValue(t.getRequestBody(), new TypeReference<List<PedidoTemporarioDto>>() { })) {
                pedido(dto.getNumeroPedidoEcommerce(), dto.getFilialCodigo()).setPedidoSincronizado("SIM");
            }
            return null;
        });
        rota("GET", "/pedido/importar/(\\d+)/([^/]+)", (c, t) -> {
            PedidoTemporarioDto pedido = pedido(Long.parseLong(c.group(1)), c.group(2));
            if ("PAGO".equals(pedido.getPedidoPago())) {
                pedido.setImportado("SIM");
            }
            return null;
        });
        rota("GET", "/pedido/obter/(\\d+)/([^/]+)", (c, t) -> pedido(Long.parseLong(c.group(1)), c.group(2)));

        rota("GET", "/pedido/rastreio", (c, t) -> dados.rastreios);
        rota("GET", "/pedido/rastreio/filtrar", (c, t) -> {
            Map<String, String> p = parametros(t);
            Long inicial = p.containsKey("codigoInicial") ? Long.valueOf(p.get("codigoInicial")) : null;
            Long fim = p.containsKey("codigoFinal") ? Long.valueOf(p.get("codigoFinal")) : null;
            Date dataInicial = dataDigitada(p.get("dataInicial"));
            Date dataFinal = dataDigitada(p.get("dataFinal"));
            return dados.rastreios.stream()
                    .filter(r -> inicial == null || r.getNumeroPedidoErp() >= inicial)
                    .filter(r -> fim == null || r.getNumeroPedidoErp() <= fim)
                    .filter(r -> noPeriodo(r.data, dataInicial, dataFinal))
                    .collect(Collectors.toList());
        });
        rota("PUT", "/pedido/rastreio/selecionados", (c, t) -> {
            // Every field that the screen sends is kept; the date, which it does not send, stays.
            for (JsonNode pedido : JSON.readTree(t.getRequestBody())) {
                PedidoRastreio salvo = buscar(dados.rastreios, r -> r.getId() == pedido.get("id").asInt(), "Pedido não encontrado.");
                JSON.readerForUpdating(salvo).readValue(pedido);
            }
            return null;
        });

        rota("POST", "/pendencia", (c, t) -> {
            PendenciaFiltroDto filtro = ler(t, ConsultaPendenciaDto.class).getFiltrosConsulta();
            Map<String, Object> campos = JSON.convertValue(filtro, new TypeReference<Map<String, Object>>() { });
            campos.remove("dtInicio");
            campos.remove("dtFim");
            campos.values().removeIf(Objects::isNull);
            return dados.pendencias.stream()
                    .filter(p -> JSON.convertValue(p, new TypeReference<Map<String, Object>>() { }).entrySet()
                            .containsAll(campos.entrySet()))
                    .filter(p -> noPeriodo(p.getDtHoraRegistro(), filtro.getDtInicio(), filtro.getDtFim()))
                    .collect(Collectors.toList());
        });
        rota("DELETE", "/pendencia/(\\d+)", (c, t) -> excluir(dados.pendencias, PendenciaFiltroDto::getCodigo, c));
        rota("DELETE", "/pendencia/selecionados", (c, t) -> {
            List<Integer> ids = JSON.readValue(t.getRequestBody(), new TypeReference<List<Integer>>() { });
            dados.pendencias.removeIf(p -> ids.contains(p.getCodigo()));
            return null;
        });
        rota("DELETE", "/pendencia", (c, t) -> {
            dados.pendencias.clear();
            return null;
        });

        rota("GET", "/log", (c, t) -> dados.logs);
        rota("POST", "/log", (c, t) -> {
            LogFiltroDto filtro = ler(t, LogFiltroDto.class);
            return dados.logs.stream()
                    .filter(l -> filtro.getTipoIntegracao() == null || l.getTipoIntegracao() == filtro.getTipoIntegracao())
                    .filter(l -> filtro.getCodigoErp() == null || filtro.getCodigoErp().equals(l.getCodigoErp()))
                    .filter(l -> noPeriodo(l.getDtHoraRegistro(), filtro.getDtInicio(), filtro.getDtFim()))
                    .collect(Collectors.toList());
        });
        rota("DELETE", "/log", (c, t) -> {
            dados.logs.clear();
            return null;
        });
    }

    private FilialDto filialErp(String codigo) {
        return buscar(dados.filiais, f -> f.getCodigo().equals(codigo), "Filial " + codigo + " não encontrada.");
    }

    private FilialEcommerceDto filialIntegrada(int id) {
        return buscar(dados.filiaisIntegracao, f -> f.getId() == id, "Filial integrada " + id + " não encontrada.");
    }

    private Object ativar(Matcher caminho, boolean ativo) {
        filialIntegrada(Integer.parseInt(caminho.group(1))).setAtivo(ativo);
        return null;
    }

    private PedidoTemporarioDto pedido(long numero, String filial) {
        return buscar(dados.pedidos, p -> p.getNumeroPedidoEcommerce() == numero && p.getFilialCodigo().equals(filial),
                "Pedido " + numero + " não encontrado.");
    }

    private static <T> T buscar(List<T> lista, Predicate<T> filtro, String erro) {
        return lista.stream().filter(filtro).findFirst().orElseThrow(() -> new Erro(erro));
    }

    private static <T> int proximoId(List<T> lista, Function<T, Integer> id) {
        return lista.stream().map(id).max(Integer::compare).orElse(0) + 1;
    }

    private static <T> T substituir(List<T> lista, T dto, Function<T, Integer> id) {
        T salvo = buscar(lista, s -> id.apply(s).equals(id.apply(dto)), "Registro " + id.apply(dto) + " não encontrado.");
        lista.set(lista.indexOf(salvo), dto);
        return dto;
    }

    private static <T> Object excluir(List<T> lista, Function<T, Integer> id, Matcher caminho) {
        Integer alvo = Integer.valueOf(caminho.group(1));
        if (!lista.removeIf(s -> alvo.equals(id.apply(s)))) {
            throw new Erro("Registro " + alvo + " não encontrado.");
        }
        return null;
    }

    private static Date inicioDoDia(Date data) {
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(data);
        calendario.set(Calendar.HOUR_OF_DAY, 0);
        calendario.set(Calendar.MINUTE, 0);
        calendario.set(Calendar.SECOND, 0);
        calendario.set(Calendar.MILLISECOND, 0);
        return calendario.getTime();
    }

    /** Both ends inclusive, by whole days; a missing end leaves that side open. */
    private static boolean noPeriodo(Date data, Date inicio, Date fim) {
        if (inicio != null && data.before(inicioDoDia(inicio))) {
            return false;
        }
        if (fim != null) {
            Calendar diaSeguinte = Calendar.getInstance();
            diaSeguinte.setTime(inicioDoDia(fim));
            diaSeguinte.add(Calendar.DAY_OF_MONTH, 1);
            return data.before(diaSeguinte.getTime());
        }
        return true;
    }

    /** A date as the pickers show it, e.g. "18/12/2026". */
    private static Date dataDigitada(String texto) {
        try {
            return texto == null ? null : new SimpleDateFormat("dd/MM/yyyy").parse(texto);
        } catch (ParseException e) {
            throw new Erro("Data inválida: " + texto);
        }
    }

    private static <T> T ler(HttpExchange troca, Class<T> tipo) throws IOException {
        return JSON.readValue(troca.getRequestBody(), tipo);
    }

    private static Map<String, String> parametros(HttpExchange troca) {
        Map<String, String> parametros = new HashMap<>();
        String consulta = troca.getRequestURI().getRawQuery();
        if (consulta != null) {
            for (String par : consulta.split("&")) {
                String[] chaveValor = par.split("=", 2);
                if (chaveValor.length == 2 && !chaveValor[1].isEmpty()) {
                    parametros.put(chaveValor[0], URLDecoder.decode(chaveValor[1], StandardCharsets.UTF_8));
                }
            }
        }
        return parametros;
    }

    private void atender(HttpExchange troca) throws IOException {
        try {
            String caminho = troca.getRequestURI().getPath();
            if (caminho.startsWith("/api/")) {
                api(troca, caminho);
            } else {
                arquivo(troca, caminho);
            }
        } catch (Erro e) {
            responder(troca, 400, "application/json", JSON.writeValueAsBytes(Map.of("erro", e.getMessage())));
        } catch (RuntimeException e) {
            responder(troca, 500, "application/json", JSON.writeValueAsBytes(Map.of("erro", String.valueOf(e))));
        } finally {
            troca.close();
        }
    }

    private synchronized void api(HttpExchange troca, String caminho) throws IOException {
        for (Map.Entry<Pattern, Map<String, Acao>> rota : rotas.entrySet()) {
            Matcher matcher = rota.getKey().matcher(caminho);
            Acao acao = rota.getValue().get(troca.getRequestMethod());
            if (matcher.matches() && acao != null) {
                Object resposta = acao.executar(matcher, troca);
                byte[] corpo = resposta == null ? new byte[0] : JSON.writeValueAsBytes(resposta);
                responder(troca, 200, "application/json", corpo);
                return;
            }
        }
        responder(troca, 404, "application/json", JSON.writeValueAsBytes(Map.of("erro", "Não encontrado: " + caminho)));
    }

    /** The compiled app from its folder; /webjars/... from the WebJars on the class path. */
    private void arquivo(HttpExchange troca, String caminho) throws IOException {
        byte[] corpo = null;
        if (caminho.startsWith("/webjars/")) {
            try (InputStream in = getClass().getResourceAsStream("/META-INF/resources" + caminho)) {
                corpo = in == null ? null : in.readAllBytes();
            }
        } else {
            Path arquivo = app.resolve(caminho.equals("/") ? "index.html" : caminho.substring(1)).normalize();
            if (arquivo.startsWith(app) && Files.isRegularFile(arquivo)) {
                corpo = Files.readAllBytes(arquivo);
            }
        }
        if (corpo == null) {
            responder(troca, 404, "text/plain", "Não encontrado".getBytes(StandardCharsets.UTF_8));
        } else {
            responder(troca, 200, tipoConteudo(caminho), corpo);
        }
    }

    private static String tipoConteudo(String caminho) {
        Map<String, String> tipos = Map.of("js", "application/javascript", "css", "text/css", "png", "image/png",
                "gif", "image/gif", "html", "text/html");
        String extensao = caminho.substring(caminho.lastIndexOf('.') + 1);
        return tipos.getOrDefault(extensao, caminho.equals("/") ? "text/html" : "application/octet-stream")
                + "; charset=UTF-8";
    }

    private static void responder(HttpExchange troca, int status, String tipo, byte[] corpo) throws IOException {
        troca.getResponseHeaders().set("Content-Type", tipo);
        troca.getResponseHeaders().set("Cache-Control", "no-store");
        troca.sendResponseHeaders(status, corpo.length == 0 ? -1 : corpo.length);
        if (corpo.length > 0) {
            troca.getResponseBody().write(corpo);
        }
    }
}
