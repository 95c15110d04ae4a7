// Stand-in for the XCL-Charts library (org.xclcharts): only the members this project calls.
package org.xclcharts.common;

/**
 * Formats the label drawn next to a data point.
 */
public interface IFormatterDoubleCallBack {

    String doubleFormatter(Double value);
}
