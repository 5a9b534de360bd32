// Stand-in for the shizhefei Indicator library's banner (com.shizhefei.view.indicator): the app only declares a field of this type.
package com.shizhefei.view.indicator;

/**
 * Empty, unlike the library's banner class.
 */
public class BannerComponent {
}
