/*
 * Parses XML, given as a string or a stream, with dom4j into nested maps and lists. parseXml reads
 * the document, parseElements walks the child elements recursively, and addAttributes folds each
 * element's attributes into the entry parseElements has just stored. The result maps the root name
 * to a map of its children. An element with children becomes a map, a leaf becomes its text, and
 * repeated sibling names collect into a list. A DocumentException prints its stack trace and
 * yields null.
 */
package com.oppo.speechassist.util;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 可以解析xml,当xml中存在属性时，属性的key为 elementName+"."+attributeName
 * 带属性的文本节点，文本值的key为 elementName+".text.value"。根节点的属性不解析。
 */

public final class XmlMapParser {

    /**
     * The string is read through a StringReader after external entities are disabled. The call
     * returns null rather than throwing on a DocumentException.
     */
    public static Map parseXml(String content) {
        SAXReader saxReader = new SAXReader();
        disableExternalEntities(saxReader);
        Document document;
        try {
            document = saxReader.read(new StringReader(content));
        } catch (DocumentException e) {
            e.printStackTrace();
            return null;
        }
        Element root = document.getRootElement();
        Map map = new HashMap<String, Object>();
        // For example, <a><b>1</b><b>2</b><c><d>x</d></c></a> yields {a={b=[1, 2], c={d=x}}}.
        map.put(root.getName(), parseElements(root.elementIterator()));
        return map;
    }

    /*
     * 有子节点的节点解析为Map，没有子节点的取其文本值；
     * 同名的同级节点合并到一个List中。
     */
    private static Map parseElements(Iterator<Element> it) {
        // Holds one map per sibling level, keyed by element name, so the same names under
        // different parents never collide.
        Map fields = new HashMap<String, Object>();
        while (it.hasNext()) {
            Element element = it.next();
            List subelements = element.elements();
            String key = element.getName();
            Object object = fields.get(key);
            if (subelements.size() > 0) {
                if (object instanceof List) {
                    ((List)object).add(parseElements(element.elementIterator()));
                } else if (object instanceof Map) {
                    // The value 3 is only an initial capacity; the list grows as further
                    // same-named siblings are appended.
                    List temparray = new ArrayList(3);
                    temparray.add(object);
                    temparray.add(parseElements(element.elementIterator()));
                    fields.put(key, temparray);
                } else {
                    fields.put(key, parseElements(element.elementIterator()));
                }
            } else {
                if (object instanceof List) {
                    ((List)object).add(element.getText());
                } else if (object instanceof String) {
                    List temparray = new ArrayList(3);
                    temparray.add(object);
                    temparray.add(element.getText());
                    fields.put(key, temparray);
                } else if (object instanceof Map) {
                    // A leaf after a same-named element already stored as a map joins it in a
                    // list. For example, <b x="1"/><b>t</b> first gives b={b.text.value=, b.x=1}
                    // and then b=[that map, t].
                    List temparray = new ArrayList(3);
                    temparray.add(object);
                    temparray.add(element.getText());
                    fields.put(key, temparray);
                } else {
                    fields.put(key, element.getText());
                }
            }

            // This must run after the value is stored, because addAttributes finds this element's
            // entry through fields.get(key), or through the last item of a list.
            addAttributes(fields, element, key);
        }
        return fields;
    }

    /**
     * Attribute keys take the form element name, then a dot, then the attribute name. A String
     * value is first replaced by a map that keeps the text under key + ".text.value". For example,
     * <p id="7">hi</p> turns p="hi" into p={p.text.value=hi, p.id=7}.
     */
    private static void addAttributes(Map<String, Object> fields, Element element, String key) {
        Iterator<Attribute> ait = element.attributeIterator();
        while (ait.hasNext()) {
            // The entry is re-read for each attribute because the first attribute may have
            // replaced the String with a Map. The second attribute must then be added to that map
            // rather than wrapping the text again.
            Object object = fields.get(key);
            Attribute attribute = ait.next();
            if (object instanceof List) {
                List list = (List)object;
                // Only the last list item belongs to the current element, since parseElements
                // appended it just before this call.
                Object object2 = list.get(list.size() - 1);

                if (object2 instanceof String) {
                    Map temp = new HashMap();
                    temp.put(key + ".text.value", object2);
                    temp.put(key + "." + attribute.getName(), attribute.getValue());
                    list.set(list.size() - 1, temp);
                } else if (object2 instanceof Map) {
                    ((Map)object2).put(key + "." + attribute.getName(), attribute.getValue());
                }
            } else if (object instanceof Map) {
                ((Map)object).put(key + "." + attribute.getName(), attribute.getValue());
            } else if (object instanceof String) {
                Map temp = new HashMap();
                temp.put(key + ".text.value", object);
                temp.put(key + "." + attribute.getName(), attribute.getValue());
                fields.put(key, temp);
            } else {
                Map temp = new HashMap();
                temp.put(key + "." + attribute.getName(), attribute.getValue());
                fields.put(key, temp);
            }
        }
    }


    /**
     * Same steps as the string form, but dom4j reads directly from the given stream.
     */
    public static Map parseXml(InputStream inputStream) {
        SAXReader saxReader = new SAXReader();
        disableExternalEntities(saxReader);
        Document document;
        try {
            document = saxReader.read(inputStream);
        } catch (DocumentException e) {
            e.printStackTrace();
            return null;
        }
        Element root = document.getRootElement();
        Map map = new HashMap<String, Object>();
        map.put(root.getName(), parseElements(root.elementIterator()));
        return map;
    }

    // 不加载外部实体；解析器不支持这些特性时照常解析
    private static void disableExternalEntities(SAXReader saxReader) {
        // Each feature has its own try, so a parser that rejects the first still gets the second
        // switched off.
        try {
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (SAXException e) {
            // 不支持该特性
        }
        try {
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // 不支持该特性
        }
    }
}
