/*
 * Pulls the rawtext child text out of a recognition result XML string; null input, unparsable XML
 * or a root element other than biz_result all give null.
 */
package com.oppo.speechassist.engine.service.impl;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 识别结果原始文本提取器，提供工具方法用于从XML结果字符串中提取出识别到的原始文本。
 */
public final class RawTextExtractor {

    public static String extractRawText(String xml) {
        // 检查输入
        if (xml == null) return null;

        // 创建解析器
        SAXReader xmlReader = new SAXReader();
        // Uses the resolver from XmlResultParser, so any external entity in the input reads as
        // empty content rather than being loaded.
        xmlReader.setEntityResolver(XmlResultParser.NO_EXTERNAL_ENTITIES);

        // 解析XML
        Document xmlDoc;
        try {
            xmlDoc = xmlReader.read(new StringReader(xml));
        }
        catch (DocumentException e) {
            e.printStackTrace();
            return null;
        }

        // 检查格式
        Element rootElement = xmlDoc.getRootElement();
        if (!"biz_result".equals(rootElement.getName())) {
            return null;
        }

        // 查询子元素
        return rootElement.elementText("rawtext");
    }

}
