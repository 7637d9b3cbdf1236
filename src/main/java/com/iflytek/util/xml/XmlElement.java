/*
 * Holds one node of a parsed configuration tree: a name, an optional text value, attributes keyed
 * by name in insertion order, and child elements grouped by name into lists so that repeated tag
 * names are kept. Callers build the tree with addAttribute and addSubElement and read it back
 * through the getters, which return the internal maps and lists themselves rather than copies.
 */
package com.iflytek.util.xml;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 配置文件解析生成对象
 *
 */
public class XmlElement{
	private String mName ;
	private String mValue ;
	private LinkedHashMap mAttribute = new LinkedHashMap();
	/**
	 * Maps each child name to the list of every child added under that name, in add order.
	 */
	private LinkedHashMap mSubElements = new LinkedHashMap();

	/**
	 * 构造
	 * @param name
	 */
	public XmlElement(String name) {
		super();
		this.mName = name;
	}

	/**
	 * 获取元素的名称
	 * @return	  返回元素的名称
	 */
	public String getName() {
		return mName;
	}

	/**
	 * 设置元素的值
	 * @param value
	 */
	public void setValue(String value) {
		this.mValue = value;
	}

	/**
	 * 获取元素的值
	 * @return    值
	 */
	public String getValue() {
		return mValue;
	}

	/**
	 * 增加属性节点
	 * @param name	    
	 * @param value
	 * @return
	 */
	public XmlAttribute addAttribute(String name,String value) {
		XmlAttribute attDTO = new XmlAttribute(name, value);
		// Adding a second attribute with the same name replaces the first in the map but keeps the
		// first one's position in iteration order.
		mAttribute.put(name,attDTO);
		return attDTO;
	}
	
	/**
	 * 获取属性节点 
	 * @param name
	 * @return
	 */
	public XmlAttribute getAttribute(String name) {
		return (XmlAttribute)mAttribute.get(name);
	}
	
	/**
	 * 获取全部的属性 
	 * @return
	 */
	public LinkedHashMap getAttributes() {
		return mAttribute;
	}
	
	/**
	 * 删除属性节点
	 * @param name	    
	 * @return
	 */
	public XmlAttribute removeAttribute(String name) {
		return (XmlAttribute)mAttribute.remove(name);
	}

	/**
	 * 添加子元素 允许同名
	 * @param name  	    
	 *
	 */
	public XmlElement addSubElement(String name) {
		XmlElement eleDTO = new XmlElement(name);
		// Children with the same name share one list, so adding "item" twice gives one map entry
		// that holds two elements.
		List eleList = (List)mSubElements.get(name);
		if(eleList == null) {
			eleList = new CopyOnWriteArrayList();
			eleList.add(eleDTO);			
		} else {
			eleList.add(eleDTO);
		}
		mSubElements.put(name, eleList);
		return eleDTO;
	}

	/**
	 * 获取子元素
	 * @param name
	 * @return
	 */
	public List getSubElement(String name) {
		return (List)mSubElements.get(name);
	}

	/**
	 * 获取全部子元素
	 * @return
	 */
	
	public LinkedHashMap getSubElements() {
		return mSubElements;
	}

	/**
	 * 删除子元素
	 * @param name		
	 * @return
	 */
	public List removeSubElement(String name) {
		// Drops every child with this name at once and returns their list, or null if there are
		// none.
		return (List)mSubElements.remove(name);
	}
	
	/**
	 * 删除子元素  适用于同名子元素的情况
	 * @param element		
	 * @return
	 */
	public boolean removeSubElement(XmlElement element) {
		boolean isHave = false;
		if(element == null) {
			return isHave;
		} else {
			List eleList = (List)mSubElements.get(element.getName());
			if(eleList != null && !eleList.isEmpty()) {
				// List.remove compares with equals, which XmlElement does not override, so only
				// this exact instance is removed; a list emptied this way stays in the map.
				isHave = eleList.remove(element);
			}
		}
		return isHave;
	}	

	
	@Override
	public String toString() {
		return "XmlElement [mName=" + mName + ", mValue=" + mValue
				+ ", mAttribute=" + mAttribute + ", mSubElements="
				+ mSubElements + "]";
	}
}
