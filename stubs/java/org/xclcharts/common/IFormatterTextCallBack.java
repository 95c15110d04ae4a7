// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.common;

/**
 * Formats an axis tick label; the chart passes the tick value as numeric text.
 */
public interface IFormatterTextCallBack {

    String textFormatter(String value);
}
