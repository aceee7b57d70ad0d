/*
 * Fills the host's operator table with the built-in component and module operators, each stored
 * under the string its getType returns. The static create builds the registrar, runs
 * registerOperators and then calls onInit, so every built-in operator is already in the table when
 * onInit runs. The table is the same OperatorMap that OperatorRouter later reads when it turns an
 * object's type string into an operator.
 */
package com.dorrobex.operator;

import com.dorrobex.core.RefererContract;
import com.dorrobex.bridge.timer.TimerModule;
import com.dorrobex.a.h.a.animation.AnimationModule;
import com.dorrobex.view.button.ButtonModule;
import com.dorrobex.view.camera.CameraModule;
import com.dorrobex.view.canvas.CanvasViewManager;
import com.dorrobex.view.checkbox.CheckBoxGroupManager;
import com.dorrobex.view.checkbox.CheckBoxManager;
import com.dorrobex.frame.FrameGroupHandler;
import com.dorrobex.frame.FrameHandler;
import com.dorrobex.gesture.GestureModule;
import com.dorrobex.referer.ui.component.grid.GridCellComponent;
import com.dorrobex.referer.ui.component.grid.GridFooterComponent;
import com.dorrobex.referer.ui.component.grid.GridHeaderComponent;
import com.dorrobex.a.h.a.grid.GridViewComponent;
import com.dorrobex.a.h.a.grid.ListViewModule;
import com.dorrobex.image2.ImageComponent;
import com.dorrobex.referer.ui.component.input.InputComponent;
import com.dorrobex.referer.ui.component.label.LabelComponent;
import com.dorrobex.referer.ui.component.picker.PickerComponent;
import com.dorrobex.a.h.progress.ProgressComponent;
import com.dorrobex.ui.radio.RadioGroupModule;
import com.dorrobex.ui.radio.RadioModule;
import com.dorrobex.ui.refresh.RefreshModule;
import com.dorrobex.a.h.a.richtext.RichTextComponent;
import com.dorrobex.core.component.widget.safearea.SafeAreaViewManager;
import com.dorrobex.scroll.ScrollViewComponent;
import com.dorrobex.ui.slider.SliderComponent;
import com.dorrobex.ui.swiper.SwiperComponent;
import com.dorrobex.ui.swiper.SwiperItemComponent;
import com.dorrobex.referer.ui.component.tabbar.TabBarComponent;
import com.dorrobex.text.TextComponent;
import com.dorrobex.a.h.a.video.VideoComponent;
import com.dorrobex.view.basic.ViewModule;
import com.dorrobex.core.component.html.body.BodyView;
import com.dorrobex.core.component.html.div.DivView;
import com.dorrobex.core.component.html.form.FormView;
import com.dorrobex.core.component.html.heading.H1View;
import com.dorrobex.core.component.html.heading.H2View;
import com.dorrobex.core.component.html.heading.H3View;
import com.dorrobex.core.component.html.heading.H4View;
import com.dorrobex.core.component.html.heading.H5View;
import com.dorrobex.core.component.html.heading.H6View;
import com.dorrobex.core.component.html.image.ImageView2;
import com.dorrobex.html.list.ListItem;
import com.dorrobex.html.list.UnorderedList;
import com.dorrobex.core.component.html.paragraph.ParagraphView;
import com.dorrobex.core.component.html.select.SelectView;
import com.dorrobex.core.component.html.span.SpanView;
import com.dorrobex.core.component.html.style.StyleOperator;
import com.dorrobex.core.component.html.textarea.TextAreaController;

public class OperatorRegistrar {

	private final RefererContract app;
	/**
	 * The host's shared operator table, taken once at construction; every register call writes
	 * into it.
	 */
	private final OperatorMap registry;

	public OperatorRegistrar(RefererContract app) {
		this.app = app;
		this.registry = app.getOperators();
	}

	/**
	 * The order is fixed: the built-in operators first, then the onInit hook.
	 */
	public static OperatorRegistrar create(RefererContract app) {
		OperatorRegistrar registrar = new OperatorRegistrar(app);
		registrar.registerOperators();
		registrar.onInit();
		return registrar;
	}

	/**
	 * Called by create after all built-in operators are registered. It is public and not final, so
	 * a subclass can override it to add operators of its own.
	 */
	public void onInit() {

	}

	/**
	 * Each operator is constructed with the host and passed through register. An operator whose
	 * getType returns null throws there, which stops this method and leaves every operator after
	 * it unregistered.
	 */
	public void registerOperators() {
		register(new ViewModule(app));
		register(new ButtonModule(app));
		register(new ListViewModule(app));
		register(new GridViewComponent(app));
		register(new GridCellComponent(app));
		register(new RefreshModule(app));
		register(new GridHeaderComponent(app));
		register(new GridFooterComponent(app));
		register(new ImageComponent(app));
		register(new ScrollViewComponent(app));
		register(new InputComponent(app));
		register(new TextComponent(app));
		register(new VideoComponent(app));
		register(new CameraModule(app));
		register(new SliderComponent(app));
		register(new ProgressComponent(app));
		register(new CheckBoxManager(app));
		register(new CheckBoxGroupManager(app));
		register(new RadioModule(app));
		register(new RadioGroupModule(app));
		register(new TabBarComponent(app));
		register(new ImageView2(app));
		register(new SwiperItemComponent(app));
		register(new SwiperComponent(app));
		register(new CanvasViewManager(app));
		register(new SafeAreaViewManager(app));
		register(new FrameGroupHandler(app));
		register(new FrameHandler(app));
		register(new LabelComponent(app));
		register(new PickerComponent(app));
		register(new RichTextComponent(app));
		register(new BodyView(app));
		register(new DivView(app));
		register(new SpanView(app));
		register(new TextAreaController(app));
		register(new SelectView(app));
		register(new H1View(app));
		register(new H2View(app));
		register(new H3View(app));
		register(new H4View(app));
		register(new H5View(app));
		register(new H6View(app));
		register(new ParagraphView(app));
		register(new CanvasViewManager(app));
		register(new StyleOperator(app));
		register(new UnorderedList(app));
		register(new ListItem(app));
		register(new FormView(app));
		register(new TimerModule(app));

		register(new AnimationModule(app));

		register(new GestureModule(app));
	}

	/**
	 * getType is called twice, once for the null check and once as the key. A null type throws
	 * IllegalStateException naming the operator's class.
	 */
	public void register(Operator<?> operator) {
		if (operator.getType() == null) {
			throw new IllegalStateException("The operator '"
					+ operator.getClass().getName()
					+ "' returns a null type via getType()");
		}
		// The key must equal the type string that OperatorRouter.createObject later stores in the
		// ObjectRegistry; otherwise no lookup for that object can find the operator.
		registry.put(operator.getType(), operator);
	}

}
