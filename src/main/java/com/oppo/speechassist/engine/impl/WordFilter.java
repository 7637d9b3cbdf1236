/*
 * Adjusts a session's recognition result before its action runs. The constructor loads rules once
 * from the word_filter.xml asset. apply turns a WEBSITE result into APP when its URL equals a
 * known app name. It then trims a trailing filler word, stores orig_raw_text, and tests every rule
 * against the untrimmed text. matchRule fires a rule's tasks when one of its values occurs.
 * applyRule then replaces text, switches type, or sets an attribute.
 */
package com.oppo.speechassist.engine.impl;

import android.content.Context;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.Website;
import com.oppo.speechassist.util.AppConfig2;
import com.oppo.speechassist.util.XmlMapParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 分词后处理
 * <p>
 * 依据 assets 中 word_filter.xml 的配置修正识别结果
 * 
 */
public final class WordFilter {
    private final Context context;
    private Map filterConfig;
    private ArrayList rules;
    private String[] suffixes;

    public WordFilter(Context context) {
        this.context = context;
        try {
            // Rules sit under wordfilter, then raw_text. If the asset is missing or unreadable, or
            // lacks wordfilter, rules stays null and apply stops after the website step.
            filterConfig = XmlMapParser.parseXml(context.getAssets().open("word_filter.xml"));
            Map filter = (Map) filterConfig.get("wordfilter");
            if (filter != null) {
                Object rulesNode = filter.get("raw_text");
                // A single rule map is wrapped in a new list so apply can iterate either shape.
                if (rulesNode instanceof ArrayList) {
                    rules = (ArrayList) rulesNode;
                } else if (rulesNode instanceof Map) {
                    rules = new ArrayList();
                    rules.add((Map) rulesNode);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void apply(DefaultSession session) {
        if (session == null) {
            return;
        }
        List appList = AppConfig2.appNames;
        // 对website动作，网址与应用名相同时改为应用动作
        if (session.getInfo().equals(ActionType.WEBSITE) && appList != null) {
            // Requires the first parcelable of a WEBSITE result to be a Website. The loop keeps
            // scanning after a match and only repeats the same APP assignment.
            Website web = (Website) session.getResult().getParcelables()[0];
            String name = web.getUrl();
            if (name != null) {
                Iterator<String> iter = appList.iterator();
                while (iter.hasNext()) {
                    if (iter.next().equals(name)) {
                        session.setMode(ActionType.APP);
                        session.getResult().setType(ActionType.APP);
                    }
                }
            }
        }
        // 下面处理 xml 中配置的修正项
        if (rules == null) {
            return;
        }
        String rawText = session.getResult().getText();
        if (rawText == null) {
            return;
        }
        boolean remedyTermFound = false;
        // Loaded once from the remedy_term array and reused by later calls.
        if (suffixes == null) {
            suffixes = context.getResources().getStringArray(R.array.remedy_term);
        }
        // 移除语气词
        for (String suffix : suffixes) {
            // Only the first matching suffix counts, and the result text is cut by one character.
            // orig_raw_text holds the untrimmed text in both branches.
            if (rawText.endsWith(suffix)) {
                session.getResult().setText(rawText.substring(0, rawText.length() - 1));
                session.putAttribute("orig_raw_text", rawText);
                remedyTermFound = true;
                break;
            }
        }
        if (!remedyTermFound) {
            session.putAttribute("orig_raw_text", rawText);
        }
        // 根据 xml 配置依次匹配规则
        Iterator iter = rules.iterator();
        while (iter.hasNext()) {
            Map rule = (Map) iter.next();
            // The match text may sit under raw_text.value, or under value as one string or a list;
            // every form present is tried.
            String value = (String) rule.get(new StringBuilder("raw_text").append('.').append("value").toString());
            if (value != null) {
                matchRule(session, rawText, value, rule);
            }
            Object values = rule.get("value");
            if (values instanceof String) {
                matchRule(session, rawText, (String) values, rule);
            } else if (values instanceof List) {
                for (Object valueo : (List) values) {
                    matchRule(session, rawText, (String) valueo, rule);
                }
            }
        }
    }

    /**
     * 下面两个方法是依据xml 配置分析替换结果
     */
    private static boolean matchRule(DefaultSession session, String rawText, String value, Map rule) {
        // This is a plain substring test. A single task map that is excluded returns false; a task
        // list is applied item by item and returns true.
        if (rawText.indexOf(value) >= 0) {
            Object tasks = rule.get("task");
            if (tasks instanceof Map) {
                if (!applyRule(session, rawText, value, (Map) tasks)) {
                    return false;
                }
            } else if (tasks instanceof List) {
                Iterator iterator = ((List) tasks).iterator();
                while (iterator.hasNext()) {
                    Map task = (Map) iterator.next();
                    applyRule(session, rawText, value, task);
                }
            }
        }
        return true;
    }

    private static boolean applyRule(DefaultSession session, String rawText, String value, Map task) {
        String target = (String) task.get("target");
        String type = (String) task.get("type");
        boolean aborted = false;
        Map exclude = (Map) task.get("exclude");
        // A task is skipped when its exclude names type module_type and the session's current
        // type. ActionType.valueOf throws IllegalArgumentException for an unknown name, here and
        // for target below.
        if (exclude != null && "module_type".equals(exclude.get("type"))
                && session.getInfo().equals(ActionType.valueOf((String) exclude.get("value")))) {
            aborted = true;
        }
        if (!aborted) {
            if ("rawtext".equals(type)) {
                // replaceAll reads value as a regular expression and starts from the untrimmed
                // original, so it overwrites any earlier change to the result text.
                session.getResult().setText(rawText.replaceAll(value, target));
            } else if ("module_type".equals(type)) {
                // The type is saved only on the first switch, so orig_module_type keeps the
                // pre-filter type after several module_type tasks.
                if (session.getAttribute("module_type_changed") == null) {
                    session.putAttribute("module_type_changed", true);
                    session.putAttribute("orig_module_type", session.getInfo());
                }
                ActionType mode = ActionType.valueOf(target);
                session.setMode(mode);
                session.getResult().setType(mode);
            } else if ("attribute".equals(type)) {
                session.putAttribute((String) task.get("attr"), target);
            }
        }
        return !aborted;
    }

}
