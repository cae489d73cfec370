/*
 * Gives SimplePager a project stylesheet and its own navigation images. SimplePagerFactory
 * generates the bundle with GWT.create. Each image override binds one button state, active or
 * inactive, for the first, previous, next and last page, to an image file resolved relative to
 * this package.
 */
package br.com.miletix.winecommerce.ui.client.componente.datagrid;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.cellview.client.SimplePager;

public interface ResorcesPageCustom extends SimplePager.Resources {

    /**
     * Replaces the pager's default CSS with css/SimplePager.css, so that file must define every
     * class name the pager style declares.
     */
    @ClientBundle.Source("css/SimplePager.css")
    @Override
    SimplePager.Style simplePagerStyle();
    
    /**
     * flipRtl mirrors the image in right-to-left locales, so the arrows point in the reading
     * direction.
     */
    @ImageResource.ImageOptions(flipRtl = true)
    @ClientBundle.Source("img/primeiraPaginaInativa.png")
    @Override
    ImageResource simplePagerFirstPageDisabled();

    @ImageResource.ImageOptions(flipRtl = true)
    @ClientBundle.Source("img/primeiraPaginaAtiva.png")
    @Override
    ImageResource simplePagerFirstPage();

    @ImageResource.ImageOptions(flipRtl = true)
    @ClientBundle.Source("img/ultimaPaginaInativa.png")
    @Override
    ImageResource simplePagerLastPageDisabled();

    @ImageResource.ImageOptions(flipRtl = true)
    @ClientBundle.Source("img/ultimaPaginaAtiva.png")
    @Override
    ImageResource simplePagerLastPage();

    @ImageResource.ImageOptions(flipRtl = true)
    @ClientBundle.Source("img/proximaPaginaInativa.png")
    @Override
    ImageResource simplePagerNextPageDisabled();

    @ImageResource.ImageOptions(flipRtl = true)
    @ClientBundle.Source("img/proximaPaginaAtiva.png")
    @Override
    ImageResource simplePagerNextPage();

    @ImageResource.ImageOptions(flipRtl = true)
    @ClientBundle.Source("img/paginaAnteriorInativa.png")
    @Override
    ImageResource simplePagerPreviousPageDisabled();

    @ImageResource.ImageOptions(flipRtl = true)
    @ClientBundle.Source("img/paginaAnteriorAtiva.png")
    @Override
    ImageResource simplePagerPreviousPage();
}
