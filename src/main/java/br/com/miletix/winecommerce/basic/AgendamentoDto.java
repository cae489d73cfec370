/*
 * Mutable bean for one schedule entry: the sync task to run (tipoAgenda) and its period, given as
 * a count (intervalo) paired with a unit (tipoIntervalo).
 */
package br.com.miletix.winecommerce.basic;

public class AgendamentoDto {

    private int id;
    /**
     * A primitive int, so it reads 0 until set; nothing here checks that it is positive or that
     * tipoIntervalo is present.
     */
    private int intervalo;
    private TipoAgendaDto tipoAgenda;
    private TipoIntervaloDto tipoIntervalo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIntervalo() {
        return intervalo;
    }

    public void setIntervalo(int intervalo) {
        this.intervalo = intervalo;
    }

    public TipoAgendaDto getTipoAgenda() {
        return tipoAgenda;
    }

    public void setTipoAgenda(TipoAgendaDto tipoAgenda) {
        this.tipoAgenda = tipoAgenda;
    }

    public TipoIntervaloDto getTipoIntervalo() {
        return tipoIntervalo;
    }

    public void setTipoIntervalo(TipoIntervaloDto tipoIntervalo) {
        this.tipoIntervalo = tipoIntervalo;
    }
}
