/*
 * Reads an update-description XML document from a stream with the DOM parser. It returns the text
 * of chosen child elements of the root, keyed by element name. Only the direct children named
 * package_name, version_code, version_name, version_date, desc and url are kept. Any other
 * element, and the text or comment nodes between elements, are skipped.
 */
package com.braratra.cloud.common.update;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ParseXmlService {
    /**
     * 解析出版本更新信息
     *
     * @param inStream
     * @return 节点名与节点值的映射
     * @throws Exception
     */
    public HashMap<String, String> parseUpdateVersionXml(
            InputStream inStream) throws Exception {
        // A key is present only if its element appears; a missing tag gives a missing key, not an
        // empty value.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // 实例化一个文档构建器工厂
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // 禁止DOCTYPE声明，防止外部实体注入
        try {
            // A parser that does not know this feature throws ParserConfigurationException. It is
            // ignored so parsing still goes ahead, with entity expansion turned off on the next
            // line.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        factory.setExpandEntityReferences(false);
        // 通过文档构建器工厂获取一个文档构建器
        DocumentBuilder builder = factory.newDocumentBuilder();
        // 通过文档通过文档构建器构建一个文档实例
        Document document = builder.parse(inStream);
        // 获取XML文件根节点
        Element root = document.getDocumentElement();
        // 获得所有子节点
        NodeList childNodes = root.getChildNodes();
        // Only direct children of the root are examined; elements nested deeper are not searched.
        for (int j = 0; j < childNodes.getLength(); j++) {
            // 遍历子节点
            Node childNode = (Node) childNodes.item(j);
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element childElement = (Element) childNode;
                // 包名
                if ("package_name".equals(childElement.getNodeName())) {
                    // Takes the value of the element's first child, so the element's text must be
                    // that first child. If a tag appears twice, put overwrites the earlier value
                    // and the later one wins.
                    hashMap.put("package_name", childElement.getFirstChild().getNodeValue());
                }
                // 版本号
                else if ("version_code".equals(childElement.getNodeName())) {
                    hashMap.put("version_code", childElement.getFirstChild().getNodeValue());
                }
                // 版本名称
                else if ("version_name".equals(childElement.getNodeName())) {
                    hashMap.put("version_name", childElement.getFirstChild().getNodeValue());
                }
                // 版本日期
                else if ("version_date".equals(childElement.getNodeName())) {
                    hashMap.put("version_date", childElement.getFirstChild().getNodeValue());
                }
                // 版本说明
                else if ("desc".equals(childElement.getNodeName())) {
                    hashMap.put("desc", childElement.getFirstChild().getNodeValue());
                }

                // APK下载路径
                else if ("url".equals(childElement.getNodeName())) {
                    hashMap.put("url", childElement.getFirstChild().getNodeValue());
                }
            }
        }
        return hashMap;
    }
}
