/*
 * Declares the flex and box properties a view's style can set, with a few getters that layout
 * reads back: order, hidden state, whether the node is a container, the laid-out height, the z
 * index and whether a layer is needed. Most size, margin, padding and position properties have a
 * float setter for a plain number and a ...Value setter that takes the value as a string, leaving
 * its parsing to the implementation. Flex basis instead has separate number, percent and auto
 * setters. Enumerated properties such as direction, wrap, alignment, overflow, display and
 * position type arrive as int codes.
 */
package com.dorrobex.layout.flex;

// The flex style of a view: a container styles its own node, any other view its layout params.
public interface FlexNode {

    void setFlexBasis(float flexBasis);

    void setFlexBasisPercent(float flexBasis);

    void setFlexBasisAuto();

    void setFlexGrow(float flexGrow);

    void setFlexShrink(float flexShrink);

    void setFlexDirection(int direction);

    void setFlexWrap(int wrap);

    void setJustifyContent(int justify);

    void setAlignContent(int align);

    void setAlignItems(int align);

    void setAlignSelf(int align);

    void setOverflow(int overflow);

    void setDisplay(int display);

    void setPositionType(int type);

    void setOrder(int order);

    int getOrder();

    void setFlexOrder(int flexOrder);

    void setHidden(boolean hidden);

    boolean isHidden();

    boolean isContainer();

    int getLayoutHeight();

    void setWidth(float width);

    void setWidthValue(String width);

    void setHeight(float height);

    void setHeightValue(String height);

    void setMinWidth(float minWidth);

    void setMinWidthValue(String minWidth);

    void setMinHeight(float minHeight);

    void setMinHeightValue(String minHeight);

    void setMaxWidth(float maxWidth);

    void setMaxWidthValue(String maxWidth);

    void setMaxHeight(float maxHeight);

    void setMaxHeightValue(String maxHeight);

    void setMarginLeft(float start);

    void setMarginLeftValue(String start);

    void setMarginTop(float top);

    void setMarginTopValue(String top);

    void setMarginRight(float end);

    void setMarginRightValue(String end);

    void setMarginBottom(float bottom);

    void setMarginBottomValue(String bottom);

    void setPaddingLeft(float start);

    void setPaddingLeftValue(String start);

    void setPaddingTop(float top);

    void setPaddingTopValue(String top);

    void setPaddingRight(float end);

    void setPaddingRightValue(String end);

    void setPaddingBottom(float bottom);

    void setPaddingBottomValue(String bottom);

    void setPositionLeft(float start);

    void setPositionLeftValue(String start);

    void setPositionTop(float top);

    void setPositionTopValue(String top);

    void setPositionRight(float end);

    void setPositionRightValue(String end);

    void setPositionBottom(float bottom);

    void setPositionBottomValue(String bottom);

    void setBorderAll(float size);

    void setBorderLeft(float size);

    void setBorderTop(float size);

    void setBorderRight(float size);

    void setBorderBottom(float size);

    /**
     * The value set here is read back through zIndex(), not through a getter named like the other
     * ones.
     */
    void setZIndex(int zIndex);

    int zIndex();

    void setHasShadow(boolean hasShadow);

    boolean needsLayer();
}
