/*
 * Keeps one shared static map from city names to area-code strings. populate fills it with fixed
 * pairs, and getAreaCode reads one value back by exact name. The map starts empty, so populate has
 * to run before getAreaCode can return anything but null. Calling it again only rewrites the same
 * pairs. A HashMap holds each key once, so a name put twice keeps its last value, while several
 * names may share one code.
 */
package com.oppo.speechassist.util;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, so every caller reads and writes the same single table through the class
 * itself rather than through instances.
 */
public final class CityAreaCodes {

    //城市名与区号映射
    public static Map cityCodes = new HashMap();

    /**
     * Fills the table with HashMap.put, which replaces any value already stored under the same
     * key. So a second call leaves the table as it was, and any value put into the public field
     * elsewhere under one of these names is overwritten. Values are kept as strings so the leading
     * zero survives: "010" stored as a number would become 10. Every value here is three or four
     * digits starting with 0. The order of the puts only matters where a name repeats.
     */
    public static void populate () {
        //直辖市
        cityCodes.put("北京", "010");
        // Three-digit codes such as "021" sit beside four-digit ones such as "0310" further down,
        // so a caller gets the string exactly as stored and must not assume a fixed length.
        cityCodes.put("上海", "021");
        cityCodes.put("天津", "022");
        cityCodes.put("重庆", "023");
        
        //河北
        cityCodes.put("邯郸", "0310");
        cityCodes.put("石家庄", "0311");
        cityCodes.put("保定", "0312");
        cityCodes.put("张家口", "0313");
        cityCodes.put("承德", "0314");
        cityCodes.put("唐山", "0315");
        cityCodes.put("廊坊", "0316");
        cityCodes.put("沧州", "0317");
        cityCodes.put("衡水", "0318");
        cityCodes.put("邢台", "0319");
        cityCodes.put("秦皇岛", "0335");
        
        //山西
        cityCodes.put("朔州", "0349");
        cityCodes.put("忻州", "0350");
        cityCodes.put("太原", "0351");
        cityCodes.put("大同", "0352");
        cityCodes.put("阳泉", "0353");
        cityCodes.put("晋中", "0354");
        cityCodes.put("长治", "0355");
        cityCodes.put("晋城", "0356");
        cityCodes.put("临汾", "0357");
        cityCodes.put("吕梁", "0358");
        cityCodes.put("运城", "0359");
        
        //内蒙古
        cityCodes.put("海拉尔", "0470");
        cityCodes.put("呼和浩特", "0471");
        cityCodes.put("包头", "0472");
        cityCodes.put("乌海", "0473");
        cityCodes.put("集宁", "0474");
        cityCodes.put("通辽", "0475");
        cityCodes.put("赤峰", "0476");
        cityCodes.put("东胜", "0477");
        cityCodes.put("临河", "0478");
        cityCodes.put("锡林浩特", "0479");
        cityCodes.put("乌兰浩特", "0482");
        cityCodes.put("阿拉善左旗", "0483");
        
        //辽宁
        cityCodes.put("沈阳", "024");
        cityCodes.put("铁岭", "0410");
        cityCodes.put("大连", "0411");
        cityCodes.put("鞍山", "0412");
        cityCodes.put("抚顺", "0413");
        cityCodes.put("本溪", "0414");
        cityCodes.put("丹东", "0415");
        cityCodes.put("锦州", "0416");
        cityCodes.put("营口", "0417");
        cityCodes.put("阜新", "0418");
        cityCodes.put("辽阳", "0419");
        cityCodes.put("朝阳", "0421");
        cityCodes.put("盘锦", "0427");
        cityCodes.put("葫芦岛", "0429");
        
        //吉林
        cityCodes.put("长春", "0431");
        cityCodes.put("吉林", "0432");
        cityCodes.put("延吉州", "0433");
        cityCodes.put("四平", "0434");
        cityCodes.put("通化", "0435");
        cityCodes.put("白城", "0436");
        cityCodes.put("辽源", "0437");
        cityCodes.put("松原", "0438");
        cityCodes.put("白山", "0439");
        cityCodes.put("珲春", "0440");
        cityCodes.put("梅河口", "0448");
        
        //黑龙江
        cityCodes.put("哈尔滨", "0451");
        cityCodes.put("齐齐哈尔", "0452");
        cityCodes.put("牡丹江", "0453");
        cityCodes.put("佳木斯", "0454");
        cityCodes.put("绥化", "0455");
        cityCodes.put("黑河", "0456");
        cityCodes.put("大兴安岭", "0457");
        cityCodes.put("伊春", "0458");
        cityCodes.put("大庆", "0459");
        cityCodes.put("七台河", "0464");
        cityCodes.put("鸡西", "0467");
        cityCodes.put("鹤岗", "0468");
        cityCodes.put("双鸭山", "0469");
        
        //江苏
        cityCodes.put("南京", "025");
        cityCodes.put("无锡", "0510");
        cityCodes.put("镇江", "0511");
        cityCodes.put("苏州", "0512");
        cityCodes.put("南通", "0513");
        cityCodes.put("扬州", "0514");
        cityCodes.put("盐城", "0515");
        cityCodes.put("徐州", "0516");
        cityCodes.put("淮安", "0517");
        cityCodes.put("连云港", "0518");
        cityCodes.put("常州", "0519");
        cityCodes.put("泰州", "0523");
        cityCodes.put("宿迁", "0527");
        
        //浙江
        cityCodes.put("衢州", "0570");
        cityCodes.put("杭州", "0571");
        cityCodes.put("湖州", "0572");
        cityCodes.put("嘉兴", "0573");
        cityCodes.put("宁波", "0574");
        cityCodes.put("绍兴", "0575");
        cityCodes.put("台州", "0576");
        cityCodes.put("温州", "0577");
        cityCodes.put("丽水", "0578");
        cityCodes.put("金华", "0579");
        cityCodes.put("舟山", "0580");
        
        //安徽
        cityCodes.put("滁州", "0550");
        cityCodes.put("合肥", "0551");
        cityCodes.put("蚌埠", "0552");
        cityCodes.put("芜湖", "0553");
        cityCodes.put("淮南", "0554");
        cityCodes.put("马鞍山", "0555");
        cityCodes.put("安庆", "0556");
        cityCodes.put("宿州", "0557");
        cityCodes.put("阜阳", "0558");
        cityCodes.put("黄山", "0559");
        cityCodes.put("淮北", "0561");
        cityCodes.put("铜陵", "0562");
        cityCodes.put("宣城", "0563");
        cityCodes.put("六安", "0564");
        cityCodes.put("巢湖", "0565");
        cityCodes.put("池州", "0566");
        
        //福建
        cityCodes.put("福州", "0591");
        cityCodes.put("厦门", "0592");
        cityCodes.put("宁德", "0593");
        cityCodes.put("莆田", "0594");
        cityCodes.put("泉州", "0595");
        cityCodes.put("漳州", "0596");
        cityCodes.put("龙岩", "0597");
        cityCodes.put("三明", "0598");
        cityCodes.put("南平", "0599");
        
        //江西
        cityCodes.put("新余", "0790");
        cityCodes.put("南昌", "0791");
        cityCodes.put("九江", "0792");
        cityCodes.put("上饶", "0793");
        cityCodes.put("抚州", "0794");
        cityCodes.put("宜春", "0795");
        cityCodes.put("吉安", "0796");
        cityCodes.put("赣州", "0797");
        cityCodes.put("景德镇", "0798");
        cityCodes.put("萍乡", "0799");
        // 鹰潭 with "0701" is put after "0799". Since the map has no order, this placement has no
        // effect on lookups.
        cityCodes.put("鹰潭", "0701");
        
        //山东
        cityCodes.put("菏泽", "0530");
        cityCodes.put("济南", "0531");
        cityCodes.put("青岛", "0532");
        cityCodes.put("淄博", "0533");
        cityCodes.put("德州", "0534");
        cityCodes.put("烟台", "0535");
        cityCodes.put("潍坊", "0536");
        cityCodes.put("济宁", "0537");
        cityCodes.put("泰安", "0538");
        cityCodes.put("临沂", "0539");
        cityCodes.put("滨州", "0543");
        cityCodes.put("东营", "0546");
        cityCodes.put("威海", "0631");
        cityCodes.put("枣庄", "0632");
        cityCodes.put("日照", "0633");
        cityCodes.put("莱芜", "0634");
        cityCodes.put("聊城", "0635");
        
        //河南
        cityCodes.put("商丘", "0370");
        cityCodes.put("郑州", "0371");
        cityCodes.put("安阳", "0372");
        cityCodes.put("新乡", "0373");
        cityCodes.put("许昌", "0374");
        cityCodes.put("平顶山", "0375");
        cityCodes.put("信阳", "0376");
        // 潢川 stores the same "0376" as 信阳 above. Values may repeat across keys, so turning the map
        // around into code-to-name would keep only one of such names.
        cityCodes.put("潢川", "0376");
        cityCodes.put("南阳", "0377");
        cityCodes.put("开封", "0378");
        cityCodes.put("洛阳", "0379");
        cityCodes.put("焦作", "0391");
        cityCodes.put("鹤壁", "0392");
        cityCodes.put("濮阳", "0393");
        cityCodes.put("周口", "0394");
        cityCodes.put("漯河", "0395");
        cityCodes.put("驻马店", "0396");
        cityCodes.put("三门峡", "0398");
        
        //湖北
        cityCodes.put("武汉", "027");
        cityCodes.put("襄樊", "0710");
        cityCodes.put("鄂州", "0711");
        cityCodes.put("孝感", "0712");
        cityCodes.put("黄冈", "0713");
        cityCodes.put("黄石", "0714");
        cityCodes.put("咸宁", "0715");
        cityCodes.put("荆州", "0716");
        cityCodes.put("宜昌", "0717");
        cityCodes.put("恩施", "0718");
        cityCodes.put("十堰", "0719");
        cityCodes.put("随州", "0722");
        cityCodes.put("荆门", "0724");
        cityCodes.put("仙桃", "0728");
        
        //湖南
        cityCodes.put("岳阳", "0730");
        cityCodes.put("长沙", "0731");
        cityCodes.put("湘潭", "0732");
        cityCodes.put("株洲", "0733");
        cityCodes.put("衡阳", "0734");
        cityCodes.put("郴州", "0735");
        cityCodes.put("常德", "0736");
        cityCodes.put("益阳", "0737");
        cityCodes.put("娄底", "0738");
        cityCodes.put("邵阳", "0739");
        cityCodes.put("吉首", "0743");
        cityCodes.put("张家界", "0744");
        cityCodes.put("怀化", "0745");
        cityCodes.put("永州", "0746");
        
        //广东
        cityCodes.put("广州", "020");
        cityCodes.put("汕尾", "0660");
        cityCodes.put("阳江", "0662");
        cityCodes.put("揭阳", "0663");
        cityCodes.put("茂名", "0668");
        cityCodes.put("江门", "0750");
        cityCodes.put("韶关", "0751");
        cityCodes.put("惠州", "0752");
        cityCodes.put("梅州", "0753");
        cityCodes.put("汕头", "0754");
        cityCodes.put("深圳", "0755");
        cityCodes.put("珠海", "0756");
        cityCodes.put("佛山", "0757");
        cityCodes.put("肇庆", "0758");
        cityCodes.put("湛江", "0759");
        cityCodes.put("中山", "0760");
        cityCodes.put("河源", "0762");
        cityCodes.put("清远", "0763");
        cityCodes.put("云浮", "0766");
        cityCodes.put("潮州", "0768");
        cityCodes.put("东莞", "0769");
        
        //广西
        cityCodes.put("防城港", "0770");
        cityCodes.put("南宁", "0771");
        cityCodes.put("柳州", "0772");
        cityCodes.put("桂林", "0773");
        cityCodes.put("梧州", "0774");
        cityCodes.put("玉林", "0775");
        cityCodes.put("百色", "0776");
        cityCodes.put("钦州", "0777");
        cityCodes.put("河池", "0778");
        cityCodes.put("北海", "0779");
        
        //海南
        cityCodes.put("海南", "0898");
        
        //四川
        cityCodes.put("成都", "028");
        cityCodes.put("攀枝花", "0812");
        cityCodes.put("自贡", "0813");
        cityCodes.put("绵阳", "0816");
        cityCodes.put("南充", "0817");
        cityCodes.put("达县", "0818");
        cityCodes.put("遂宁", "0825");
        cityCodes.put("广安", "0826");
        cityCodes.put("巴中", "0827");
        cityCodes.put("泸州", "0830");
        cityCodes.put("宜宾", "0831");
        cityCodes.put("内江", "0832");
        // 资阳 shares "0832" with 内江, and 眉山 below shares "0833" with 乐山. Both names in each pair
        // resolve to the same string.
        cityCodes.put("资阳", "0832");
        cityCodes.put("乐山", "0833");
        cityCodes.put("眉山", "0833");
        cityCodes.put("西昌", "0834");
        cityCodes.put("雅安", "0835");
        cityCodes.put("康定", "0836");
        cityCodes.put("阿坝", "0837");
        cityCodes.put("德阳", "0838");
        cityCodes.put("广元", "0839");
        
        //贵州
        cityCodes.put("贵阳", "0851");
        cityCodes.put("遵义", "0852");
        cityCodes.put("安顺", "0853");
        cityCodes.put("都匀", "0854");
        cityCodes.put("凯里", "0855");
        cityCodes.put("铜仁", "0856");
        cityCodes.put("毕节", "0857");
        cityCodes.put("六盘水", "0858");
        cityCodes.put("兴义", "0859");
        
        //云南
        cityCodes.put("版纳", "0691");
        cityCodes.put("德宏", "0692");
        cityCodes.put("昭通", "0870");
        cityCodes.put("昆明", "0871");
        cityCodes.put("大理", "0872");
        cityCodes.put("红河", "0873");
        cityCodes.put("曲靖", "0874");
        cityCodes.put("保山", "0875");
        cityCodes.put("文山", "0876");
        cityCodes.put("玉溪", "0877");
        cityCodes.put("楚雄", "0878");
        cityCodes.put("思茅", "0879");
        cityCodes.put("临沧", "0883");
        cityCodes.put("怒江", "0886");
        cityCodes.put("迪庆", "0887");
        cityCodes.put("丽江", "0888");
        
        //西藏
        cityCodes.put("拉萨", "0891");
        cityCodes.put("日喀则", "0892");
        cityCodes.put("山南", "0893");
        cityCodes.put("林芝", "0894");
        cityCodes.put("昌都", "0895");
        cityCodes.put("那曲", "0896");
        cityCodes.put("阿里", "0897");
        
        //陕西
        cityCodes.put("西安", "029");
        cityCodes.put("咸阳", "0910");
        cityCodes.put("延安", "0911");
        cityCodes.put("榆林", "0912");
        cityCodes.put("渭南", "0913");
        cityCodes.put("商州", "0914");
        cityCodes.put("安康", "0915");
        cityCodes.put("汉中", "0916");
        cityCodes.put("宝鸡", "0917");
        cityCodes.put("铜川", "0919");
        
        //甘肃
        cityCodes.put("临夏", "0930");
        cityCodes.put("兰州", "0931");
        cityCodes.put("定西", "0932");
        cityCodes.put("平凉", "0933");
        cityCodes.put("西峰", "0934");
        cityCodes.put("金武", "0935");
        cityCodes.put("张掖", "0936");
        cityCodes.put("嘉酒", "0937");
        cityCodes.put("天水", "0938");
        cityCodes.put("武都", "0939");
        cityCodes.put("甘南", "0941");
        cityCodes.put("白银", "0943");
        
        //宁夏
        cityCodes.put("银川", "0951");
        cityCodes.put("石嘴山", "0952");
        cityCodes.put("吴忠", "0953");
        cityCodes.put("固原", "0954");
        cityCodes.put("中卫", "0955");
        
        //青海
        cityCodes.put("海北", "0970");
        cityCodes.put("西宁", "0971");
        cityCodes.put("海东", "0972");
        cityCodes.put("黄南", "0973");
        // 海南 was already put with "0898" earlier in this method. This later put replaces it, so
        // after populate getAreaCode("海南") returns "0974". Reordering the two puts would change
        // which value survives.
        cityCodes.put("海南", "0974");
        cityCodes.put("果洛", "0975");
        cityCodes.put("玉树", "0976");
        cityCodes.put("海西", "0977");
        cityCodes.put("格尔木", "0979");
        
        //新疆
        cityCodes.put("塔城", "0901");
        cityCodes.put("哈密", "0902");
        cityCodes.put("和田", "0903");
        cityCodes.put("阿勒泰", "0906");
        cityCodes.put("克州", "0908");
        cityCodes.put("博州", "0909");
        cityCodes.put("克拉玛依", "0990");
        cityCodes.put("乌鲁木齐", "0991");
        cityCodes.put("奎屯", "0992");
        cityCodes.put("石河子", "0993");
        cityCodes.put("昌吉", "0994");
        cityCodes.put("吐鲁番", "0995");
        cityCodes.put("巴州", "0996");
        cityCodes.put("阿克苏", "0997");
        cityCodes.put("喀什", "0998");
        // This is the last entry, so a name added below it can't be overwritten by any put above.
        // It can only be overwritten by a later call to put.
        cityCodes.put("伊犁州", "0999");
    }

    /**
     * Returns the value stored under exactly this key, or null when the name is absent or populate
     * has not run. For example, after populate "深圳" gives "0755". The cast is needed because the
     * map is raw. populate stores only String values, but any other object put into the public
     * field under a queried name would make the cast throw ClassCastException. get(null) returns
     * null unless a null key was put.
     */
    public static String getAreaCode(String cityName) {
        return (String) cityCodes.get(cityName);
    }
}
