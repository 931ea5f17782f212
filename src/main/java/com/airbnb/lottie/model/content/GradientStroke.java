/*
 * Stores the animated properties of a gradient-painted stroke: gradient type and colors, opacity,
 * start and end points, width, cap and join styles, and an optional dash pattern. Every field is
 * final and is set once by the constructor. The getters return the stored objects unchanged. A
 * layer calls toContent, which builds a GradientStrokeContent around this model.
 */
package com.airbnb.lottie.model.content;

import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.GradientStrokeContent;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.List;

/**
 * Model for a stroke painted with a gradient instead of a solid color. It only holds the parsed
 * animatable values. Drawing happens in the content object built by toContent.
 */
public class GradientStroke implements ContentModel {
  private final String name;
  private final GradientType gradientType;
  private final AnimatableGradientColorValue gradientColor;

  private final AnimatableIntegerValue opacity;
  private final AnimatablePointValue startPoint;
  private final AnimatablePointValue endPoint;
  private final AnimatableFloatValue width;

  private final ShapeStroke.LineCapType capType;
  private final ShapeStroke.LineJoinType joinType;
  /**
   * Dash lengths as animatable values. The constructor keeps the caller's list reference, so later
   * changes to that list show through getLineDashPattern.
   */
  private final List<AnimatableFloatValue> lineDashPattern;
  /**
   * May be null. The constructor stores whatever it is given, so anything reading it must check
   * first.
   */
  @Nullable private final AnimatableFloatValue dashOffset;

  public GradientStroke(
      String name,
      GradientType gradientType,
      AnimatableGradientColorValue gradientColor,
      AnimatableIntegerValue opacity,
      AnimatablePointValue startPoint,
      AnimatablePointValue endPoint,
      AnimatableFloatValue width,
      ShapeStroke.LineCapType capType,
      ShapeStroke.LineJoinType joinType,
      List<AnimatableFloatValue> lineDashPattern,
      @Nullable AnimatableFloatValue dashOffset) {
    this.name = name;
    this.gradientType = gradientType;
    this.gradientColor = gradientColor;
    this.opacity = opacity;
    this.startPoint = startPoint;
    this.endPoint = endPoint;
    this.width = width;
    this.capType = capType;
    this.joinType = joinType;
    this.lineDashPattern = lineDashPattern;
  	this.dashOffset = dashOffset;
  }

  public String getName() {
    return name;
  }

  public GradientType getGradientType() {
    return gradientType;
  }

  public AnimatableGradientColorValue getGradientColor() {
    return gradientColor;
  }

  public AnimatableIntegerValue getOpacity() {
    return opacity;
  }

  public AnimatablePointValue getStartPoint() {
    return startPoint;
  }

  public AnimatablePointValue getEndPoint() {
    return endPoint;
  }

  public AnimatableFloatValue getWidth() {
    return width;
  }

  public ShapeStroke.LineCapType getCapType() {
    return capType;
  }

  public ShapeStroke.LineJoinType getJoinType() {
    return joinType;
  }

  public List<AnimatableFloatValue> getLineDashPattern() {
    return lineDashPattern;
  }

	/**
	 * Returns null whenever the model was built without a dash offset.
	 */
	@Nullable
  public AnimatableFloatValue getDashOffset() {
    return dashOffset;
  }

  /**
   * Each call builds a new content object bound to the given drawable and layer, so no content
   * state is shared between calls.
   */
  @Override public Content toContent(LottieDrawable lottieDrawable, BaseLayer layer) {
    return new GradientStrokeContent(lottieDrawable, layer, this);
  }
}
