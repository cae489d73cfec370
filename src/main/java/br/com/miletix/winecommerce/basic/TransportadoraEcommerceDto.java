/*
 * Links a carrier to an e-commerce branch. It holds both the nested objects (filialEcommerceDto,
 * transportadoraDto) and flat copies of their codes and descriptions, and each setter changes only
 * its own field, so the nested and flat values stay in step only if the caller fills both. Every
 * field is a reference type and stays null until set.
 */
package br.com.miletix.winecommerce.basic;

public class TransportadoraEcommerceDto {

    private Integer id;
    /**
     * One of two carrier codes; codigoTransportadoraWinthor below holds the other, and the class
     * derives neither from the other.
     */
    private Integer codigoTransportadora;
    private FilialEcommerceDto filialEcommerceDto;
    private TransportadoraDto transportadoraDto;
    /**
     * Flat branch fields; setFilialEcommerceDto does not fill them, and setting them leaves
     * filialEcommerceDto unchanged.
     */
    private String codigoFilial;
    private String descricaoFilial;
    private Integer codigoTransportadoraWinthor;
    private String descricaoTransportadora;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCodigoTransportadora() {
        return codigoTransportadora;
    }

    public void setCodigoTransportadora(Integer codigoTransportadora) {
        this.codigoTransportadora = codigoTransportadora;
    }

    public FilialEcommerceDto getFilialEcommerceDto() {
        return filialEcommerceDto;
    }

    public void setFilialEcommerceDto(FilialEcommerceDto filialEcommerceDto) {
        this.filialEcommerceDto = filialEcommerceDto;
    }

    public TransportadoraDto getTransportadoraDto() {
        return transportadoraDto;
    }

    public void setTransportadoraDto(TransportadoraDto transportadoraDto) {
        this.transportadoraDto = transportadoraDto;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public String getDescricaoFilial() {
        return descricaoFilial;
    }

    public void setDescricaoFilial(String descricaoFilial) {
        this.descricaoFilial = descricaoFilial;
    }

    public Integer getCodigoTransportadoraWinthor() {
        return codigoTransportadoraWinthor;
    }

    public void setCodigoTransportadoraWinthor(Integer codigoTransportadoraWinthor) {
        this.codigoTransportadoraWinthor = codigoTransportadoraWinthor;
    }

    public String getDescricaoTransportadora() {
        return descricaoTransportadora;
    }

    public void setDescricaoTransportadora(String descricaoTransportadora) {
        this.descricaoTransportadora = descricaoTransportadora;
    }
}
