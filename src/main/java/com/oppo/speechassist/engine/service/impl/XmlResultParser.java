/*
 * Turns speech recognition XML into RecognizeResult arrays for the ValueConverter interface.
 * convert takes the first RecognizerResult of a list and passes its XML to parseResults, which
 * parses it with this instance's SAXReader, checks for a biz_result root and builds one
 * RecognizeResult per result child, copying the root's status, desc and rawtext into each. For
 * every object child, parseObject picks a Parcelable type from the result's module type and fills
 * it through getNodeText and getNodeTexts, which evaluate XPath paths relative to an element. The
 * constructor gives the reader the shared entity resolver, which RawTextExtractor also uses.
 */
package com.oppo.speechassist.engine.service.impl;

import android.os.Parcelable;

import com.iflytek.business.speech.RecognizerResult;
import com.oppo.speechassist.engine.info.Application;
import com.oppo.speechassist.engine.info.Contacts;
import com.oppo.speechassist.engine.info.Dialog;
import com.oppo.speechassist.engine.info.Forecast;
import com.oppo.speechassist.engine.info.ForecastDetail;
import com.oppo.speechassist.engine.info.Music;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.engine.info.Reminder;
import com.oppo.speechassist.engine.info.Restaruant;
import com.oppo.speechassist.engine.info.Shop;
import com.oppo.speechassist.engine.info.Sms;
import com.oppo.speechassist.engine.info.SpeechMap;
import com.oppo.speechassist.engine.info.StockSearch;
import com.oppo.speechassist.engine.info.Telephone;
import com.oppo.speechassist.engine.info.Tickets;
import com.oppo.speechassist.engine.info.Translation;
import com.oppo.speechassist.engine.info.Weather;
import com.oppo.speechassist.engine.info.Website;
import com.oppo.speechassist.engine.service.ValueConverter;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * XML识别结果器转型器，用于解析语音识别结果的XML格式。
 */
public final class XmlResultParser implements ValueConverter {

    /** 将所有外部实体解析为空内容，防止XXE。 */
    static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            // Every external entity, whatever its public or system id, becomes an empty input
            // source, so documents that declare one still parse but contribute no text from it.
            return new InputSource(new StringReader(""));
        }
    };

    /** XML读取器。 */
    private final SAXReader xmlReader = new SAXReader();

    public XmlResultParser() {
        // The reader is created once per parser and reused by every parseResults call, so it is
        // configured here before any parsing happens.
        this.xmlReader.setEntityResolver(NO_EXTERNAL_ENTITIES);
    }

    /**
     * 实现了值转型。
     * @param value 值。
     * @return 值经转型后的结果。
     */
    @SuppressWarnings("unchecked")
    @Override
    public final Object convert(Object value) {
        // 提取并解析XML
        List<RecognizerResult> results = (List<RecognizerResult>) value;
        // Only the first element of the list is parsed and any later ones are ignored; a null or
        // empty list gives null, and a value that is not a List fails with ClassCastException.
        return (results == null || results.size() == 0) ? null
                : parseResults(results.get(0).mXmlDoc);
    }

    /**
     * 解析XML，获取识别结果。
     * @param xml 结果的XML文档。
     * @return 识别结果。
     */
    @SuppressWarnings("unchecked")
    private RecognizeResult[] parseResults(String xml) {
        // 读取XML
        Document xmlDoc;
        try {
            // A null or malformed XML string ends here; malformed XML is reported as
            // DocumentException, printed, and turned into a null return.
            xmlDoc = this.xmlReader.read(new StringReader(xml));
        }
        catch (DocumentException e) {
            e.printStackTrace();
            return null;
        }

        // 检查格式
        Element rootElement = xmlDoc.getRootElement();
        // The root must be named biz_result exactly; any other root gives null rather than an
        // empty array.
        if (!"biz_result".equals(rootElement.getName())) {
            return null;
        }

        // 查询子元素
        String text = rootElement.elementText("rawtext");
        // Only direct children of the root named result are collected; status and desc are read
        // once here and shared by every result built below.
        List<Element> resultElements = rootElement.elements("result");
        String status = rootElement.elementText("status");
        String source = rootElement.elementText("desc");

        // 解析结果
        int resultCount = resultElements.size();
        // No result children yields null instead of a zero-length array; for example two result
        // elements give an array of length 2 filled in document order.
        RecognizeResult[] results = (resultCount > 0) ? new RecognizeResult[resultCount]: null;
        for (int i = 0; i < resultCount; ++i) {
            // 检查元素
            Object elementObj = resultElements.get(i);
            if (!(elementObj instanceof Element)) {
                continue;
            }
            Element resultElement = (Element) elementObj;

            // 创建结果
            RecognizeResult result = new RecognizeResult();
            // The root's status text is stored as the result value, which parseObject later reads
            // back to decide how a weather object is filled.
            result.setResult(status);
            result.setSource(source);
            result.setText(text);

            // 获取通道类型
            String typeString = resultElement.elementText("focus");
            // The focus text is handed to the holder, and the type it reports decides which branch
            // of parseObject runs for this result's objects.
            ModuleTypeHolder mc = new ModuleTypeHolder();
            mc.setType(typeString);
            result.setType(mc.getType());

            // 获取操作
            Element actionElement = resultElement.element("action");
            IFlyAction action = new IFlyAction();
            // An action element is optional; without it the result gets neither an action nor raw
            // text.
            if (actionElement != null) {
                String operation = actionElement.elementText("operation");
                String channel = actionElement.elementText("channel");
                String argument = actionElement.elementText("tip");
                action.setName(operation);
                action.setValue(channel);
                action.setArgument(argument);
                // The tip text is used twice, as the action argument and as the result's raw text.
                result.setRawText(argument);
                result.setAction(action);
            }

            // 获取可选对象
            List<Element> objectElements = resultElement.elements("object");
            int objectCount = objectElements.size();
            if (objectCount > 0) {
                // The array is sized to the number of object children, and a slot stays null
                // whenever parseObject returns null for this type.
                Parcelable[] objects = new Parcelable[objectCount];
                for (int j = 0; j < objectCount; ++j) {
                    Object objectObj = objectElements.get(j);
                    if (!(elementObj instanceof Element)) {
                        continue;
                    }
                    // Objects are parsed against this result, so they all share its module type
                    // and status.
                    objects[j] = parseObject(result, (Element) objectObj);
                }
                result.setParcelables(objects);
            }

            // 保存结果
            results[i] = result;
        }
        // Each slot i holds the result built from the i-th result element.
        return results;
    }

    /**
     * 解析XML，获取特定类型的对象。
     * @param result 识别到的结果，包含了通道类型等信息。
     * @param objectRoot {@code object}元素。是遍历XPath树所起始的元素。
     * @return 对应结果类型的可选对象。
     */
    @SuppressWarnings("unchecked")
    private static Parcelable parseObject(RecognizeResult result, Element objectRoot) {
        // Stays null for any type not handled in the switch, which leaves a null slot in the
        // caller's object array.
        Parcelable parcelable = null;

        // 根据类型读取
        switch (result.getType()) {
            case MAP:
                SpeechMap mapObj = new SpeechMap();
                parcelable = mapObj;
                mapObj.setWords(getNodeTexts(objectRoot, "point"));
                mapObj.setTarget(getNodeText(objectRoot, "url"));
                break;

            // Dialog and OTHER share one mapping: question, answer, name and url fill name,
            // content, time and location.
            case DIALOG:
            case OTHER:
                Dialog dialogObj = new Dialog();
                parcelable = dialogObj;
                dialogObj.setName(getNodeText(objectRoot, "question"));
                dialogObj.setContent(getNodeText(objectRoot, "answer"));
                dialogObj.setTime(getNodeText(objectRoot, "name"));
                dialogObj.setLocation(getNodeText(objectRoot, "url"));
                break;

            case RESTAURANT:// 餐馆
                Restaruant restaruantObj = new Restaruant();
                parcelable = restaruantObj;
                // page_index and page_total are parsed as integers; a missing or non-numeric value
                // throws NumberFormatException, which nothing in this class catches, so it leaves
                // convert as well.
                restaruantObj.setScore(Integer.parseInt(getNodeText(objectRoot, "page_index")));
                restaruantObj.setRank(Integer.parseInt(getNodeText(objectRoot, "page_total")));
                restaruantObj.setName(getNodeText(objectRoot, "data_type"));
                restaruantObj.setAddress(getNodeText(objectRoot, "url"));
                // These chains call element twice without null checks, so data_source, category
                // and city must each exist with id and name children or a NullPointerException is
                // thrown.
                restaruantObj.setPhoto(objectRoot.element("data_source").element("id").getText());
                restaruantObj.setPhone(objectRoot.element("data_source").element("name").getText());
                restaruantObj.setHours(objectRoot.element("category").element("id").getText());
                restaruantObj.setRegion(objectRoot.element("category").element("name").getText());
                restaruantObj.setWebsite(getNodeText(objectRoot, "server_url"));
                restaruantObj.setEmail(getNodeText(objectRoot, "keyword"));
                restaruantObj.setPrice(objectRoot.element("city").element("id").getText());
                restaruantObj.setCuisine(objectRoot.element("city").element("name").getText());
                // shop_list is required. This selects the shop children of this object's own
                // shop_list.
                List<Node> elements = objectRoot.element("shop_list").selectNodes("shop");
                if (elements.size() > 0) {
                    // The array has one slot per shop node, e.g. three shop children give three
                    // Shop entries in document order.
                    Shop[] shoptags = new Shop[elements.size()];
                    for (int i = 0; i < elements.size(); ++i) {
                        // 检查元素
                        Object elementObj = elements.get(i);
                        if (!(elementObj instanceof Element)) {
                            continue;
                        }
                        Element shopNameobjectRoot = (Element) elementObj;
                        Shop shop = new Shop();
                        shop.setName(shopNameobjectRoot.elementText("id"));
                        shop.setBranch(shopNameobjectRoot.elementText("name"));
                        shop.setCategory(shopNameobjectRoot.elementText("address"));
                        shop.setWebsite(shopNameobjectRoot.elementText("avg_price"));
                        shop.setAddress(shopNameobjectRoot.elementText("branch_name"));
                        shop.setPhone(shopNameobjectRoot.elementText("category"));
                        shop.setEmail(shopNameobjectRoot.elementText("dish_tags"));
                        shop.setRating(shopNameobjectRoot.elementText("distance"));
                        shop.setRegion(shopNameobjectRoot.elementText("latitude"));
                        shop.setDistrict(shopNameobjectRoot.elementText("longitude"));
                        shop.setLongitude(shopNameobjectRoot.elementText("pic"));
                        shop.setRemark(shopNameobjectRoot.elementText("shop_tags"));
                        shop.setPrice(shopNameobjectRoot.elementText("url"));
                        shop.setHours(shopNameobjectRoot.elementText("score"));
                        shop.setLatitude(shopNameobjectRoot.elementText("score_text"));
                        // The phone numbers are read from the shop's phone_numbers child, so a
                        // shop lacking it fails with NullPointerException; with it but no number
                        // children the images are null.
                        shop.setImages(getNodeTexts(shopNameobjectRoot.element("phone_numbers"), "number"));
                        shoptags[i] = shop;
                    }
                    // Dishes are set only when at least one shop was found, so an empty shop_list
                    // leaves them unset.
                    restaruantObj.setDishes(Arrays.asList(shoptags));
                }
                break;
                
            // Only the name child is read for an application.
            case APP:
                Application appObj = new Application();
                parcelable = appObj;
                appObj.setName(getNodeText(objectRoot, "name"));
                break;

            // Film results are parsed into the same Music object as music results.
            case FILM:
            case MUSIC:
                Music musicObj = new Music();
                parcelable = musicObj;
                musicObj.setSong(getNodeText(objectRoot, "song"));
                musicObj.setSinger(getNodeText(objectRoot, "singer"));
                musicObj.setResponse(getNodeText(objectRoot, "ms_response"));
                break;

            case SMS:
                Sms smsObj = new Sms();
                parcelable = smsObj;
                // Every name child becomes a recipient and every code child a keyword, each array
                // null when there are none.
                smsObj.setRecipients(getNodeTexts(objectRoot, "name"));
                smsObj.setKeywords(getNodeTexts(objectRoot, "code"));
                // The body comes from the content child of the object's parent element, not from
                // the object itself.
                smsObj.setBody(getNodeText(objectRoot.getParent(), "content"));
                break;

            case TELEPHONE:
                Telephone phoneObj = new Telephone();
                parcelable = phoneObj;
                phoneObj.setNumbers(getNodeTexts(objectRoot, "name"));
                phoneObj.setName(getNodeText(objectRoot, "code"));
                phoneObj.setLabel(getNodeText(objectRoot, "category"));
                break;

            case SCHEDULE:
                Reminder reminderObj = new Reminder();
                parcelable = reminderObj;
                // datetime is optional; when present, its date attribute becomes the time and its
                // time attribute the repeat value.
                Element element = objectRoot.element("datetime");
                if (element != null) {
                    reminderObj.setTime(element.attributeValue("date"));
                    reminderObj.setRepeat(element.attributeValue("time"));
                }
                reminderObj.setContent(getNodeText(objectRoot, "name"));
                // Like the SMS body, location is read from content under the object's parent
                // element.
                reminderObj.setLocation(getNodeText(objectRoot.getParent(), "content"));
                break;

            case WEATHER:
                Weather weatherObj = new Weather();
                parcelable = weatherObj;

                String status = result.getResult();
                // The status copied from the root decides the layout: fail reads only a nested
                // city, success reads city, tags and forecasts, and any other status leaves the
                // Weather with nothing set.
                if ("fail".equals(status)) {
                    // The path goes two levels down, object to location to city.
                    weatherObj.setCity(getNodeText(objectRoot, "location/city"));
                } else if ("success".equals(status)) {
                    weatherObj.setCity(getNodeText(objectRoot, "city"));

                    String[] timeTags = null;
                    // Tags stay null when interest_datetime is missing or has no datetime
                    // children; otherwise each slot takes that child's date attribute.
                    Element intertestElement = objectRoot.element("interest_datetime");
                    if (intertestElement != null) {
                        List<Element> timeTagList = intertestElement.elements("datetime");
                        if (intertestElement != null && timeTagList.size() > 0) {
                            timeTags = new String[timeTagList.size()];
                            for (int i = 0; i < timeTagList.size(); ++i) {
                                Object timeTagObj = timeTagList.get(i);
                                if (!(timeTagObj instanceof Element)) {
                                    continue;
                                }
                                timeTags[i] = ((Element) timeTagObj).attributeValue("date");
                            }
                        }
                    }
                    weatherObj.setTags(timeTags);

                    // forecast is a relative path, so only forecast children of this object match.
                    List<Node> forecastElements = objectRoot.selectNodes("forecast");
                    int forecastCount = forecastElements.size();
                    if (forecastCount > 0) {
                        Forecast[] forecastArray = new Forecast[forecastCount];
                        for (int i = 0; i < forecastCount; ++i) {
                            // 检查元素
                            Object elementObj = forecastElements.get(i);
                            if (!(elementObj instanceof Element)) {
                                continue;
                            }
                            Element forecastElement = (Element) elementObj;

                            Forecast forecast = new Forecast();
                            forecastArray[i] = forecast;
                            forecast.setDate(forecastElement.elementText("city"));
                            // Every forecast must have a datetime child; one without it throws
                            // NullPointerException here.
                            forecast.setWeather(forecastElement.element("datetime").attributeValue("date"));
                            forecast.setPollution(forecastElement.elementText("high"));
                            forecast.setHumidity(forecastElement.elementText("low"));
                            forecast.setHighTemp(forecastElement.elementText("temp"));
                            forecast.setWind(forecastElement.elementText("wind"));
                            forecast.setLowTemp(forecastElement.elementText("humidity"));

                            // condition is optional; without it the forecast has no detail.
                            Element detailElement = forecastElement.element("condition");
                            if (detailElement != null) {
                                ForecastDetail detailObj = new ForecastDetail();
                                detailObj.setDayCondition(detailElement.elementText("description"));
                                detailObj.setNightCondition(detailElement.elementText("image"));
                                detailObj.setDayWind(detailElement.elementText("bg_image"));
                                forecast.setDetail(detailObj);
                            }
                        }
                        weatherObj.setForecasts(Arrays.asList(forecastArray));
                    }
                }
                break;

            // Name, code, type and url of the object fill the four stock fields in that order.
            case STOCK:
                StockSearch stockSearchObj = new StockSearch();
                parcelable = stockSearchObj;
                stockSearchObj.setCode(getNodeText(objectRoot, "name"));
                stockSearchObj.setStockName(getNodeText(objectRoot, "code"));
                stockSearchObj.setPrice(getNodeText(objectRoot, "type"));
                stockSearchObj.setChange(getNodeText(objectRoot, "url"));
                break;

            // Flight and train results share one Tickets object holding only the url.
            case FLIGHT:
            case TRAIN:
                Tickets ticketObj = new Tickets();
                parcelable = ticketObj;
                ticketObj.setUrl(getNodeText(objectRoot, "url"));
                break;

            case TRANSLATION:
                Translation translationObj = new Translation();
                parcelable = translationObj;
                translationObj.setTranslated(getNodeText(objectRoot, "translated"));
                break;

            case WEBSITE:
                Website websiteObj = new Website();
                parcelable = websiteObj;
                websiteObj.setName(getNodeText(objectRoot, "name"));
                websiteObj.setCode(getNodeText(objectRoot, "code"));
                websiteObj.setType(getNodeText(objectRoot, "type"));
                break;

            // All name children become the contact names, and a single code value becomes the
            // label.
            case CONTACTS:
                Contacts contactsObj = new Contacts();
                parcelable = contactsObj;
                contactsObj.setNames(getNodeTexts(objectRoot, "name"));
                contactsObj.setLabel(getNodeText(objectRoot, "code"));
                break;

            // Any other module type builds nothing, so null is returned.
            default:
                break;
        }

        // The object is returned even when some of its fields could not be read and stayed null.
        return parcelable;
    }

    /**
     * 获取子元素的文本。
     * @param objectRoot {@code object}元素。
     * @param nodePath 节点路径。
     * @return 子元素的文本。
     */
    private static String getNodeText(Element objectRoot, String nodePath) {
        // The path is relative to the element, so only its own descendants match. Missing
        // nodes give null.
        Node node = objectRoot.selectSingleNode(nodePath);
        return (node != null) ? node.getText(): null;
    }

    /**
     * 获取多个子元素的文本。
     * @param objectRoot {@code object}元素。
     * @param nodePath 节点路径。
     * @return 多个子元素的文本。
     */
    @SuppressWarnings("unchecked")
    private static String[] getNodeTexts(Element objectRoot, String nodePath) {
        // Uses the same relative path as getNodeText, but collects every match.
        List<Node> xpathResult = objectRoot.selectNodes(nodePath);
        int count = xpathResult.size();
        // No match gives null rather than an empty array; e.g. two name children with texts a and
        // b give {"a", "b"}.
        String[] nodes = (count > 0) ? new String[count]: null;
        for (int i = 0; i < count; ++i) {
            Object childObj = xpathResult.get(i);
            // Every XPath match is a Node, so this check never leaves a slot null for a matched
            // path.
            if (!(childObj instanceof Node)) {
                continue;
            }
            nodes[i] = ((Node) childObj).getText();
        }
        return nodes;
    }

}
