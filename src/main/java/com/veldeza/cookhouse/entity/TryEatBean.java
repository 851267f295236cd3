/*
 * Response listing trial items grouped into sections. Each DataBean is one group with a type and a
 * title, and its list holds the items in that group, each with an id, name, type, and logo and
 * image paths. All fields are public and read directly, with no accessors.
 */
package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

public class TryEatBean extends CommonResponse {
    /**
     * code : 0
     * data : [{"type":"ordinary","title":"测试普通产品","list":[{"id":"04ec8d42ad7831de99e110eaa7bdf2f9","name":"11333","type":"ordinary","logo":"ordinary/5af961a59dfc2.png","image":"ordinary/5af961a5a6bff.png"}]},{"type":"hike","title":"测试爬山活动","list":[{"id":7,"name":"爬山活动","type":"hike","logo":"hike/5b0f356a7300f.png","image":"hike/5b0baa840044d.png"}]},{"type":"pluckping","title":"测试摘樱桃","list":[{"id":"02adcade1a820410fe954de33ecf06d3","name":"测试商品","type":"pluckping","logo":"ordinary/5b1303b1c9b9b.png","image":"ordinary/5b1303b1ce388.png"}]},{"type":"pluckping","title":"测试摘樱桃","list":[{"id":"05c0281ff12ae39de9f3757904d96c2e","name":"测试商品","type":"pluckping","logo":"ordinary/5b1303e3743ea.png","image":"ordinary/5b1303e37722e.png"}]},{"type":"pluckping","title":"测摘蓝莓","list":[{"id":"0458c4e3eeb4ce58fdd64ca274fd51b7","name":"测试商品","type":"pluckping","logo":"ordinary/5b14eb42cef82.png","image":"ordinary/5b14eb42d2904.png"}]},{"type":"pluckping","title":"测试采樱桃活动","list":[{"id":"048ff47759e9ef542773c10ba1117ef7","name":"测试商品名称","type":"pluckping","logo":"","image":""}]},{"type":"pluckping","title":"测试采樱桃活动3333","list":[{"id":"04186e64d7d6790b853848bf8e9676bc","name":"测试商品名","type":"pluckping","logo":"ordinary/5b3c6c98532fd.png","image":"ordinary/5b3c6c98599b1.png"}]},{"type":"fallen","title":"测试炸土豆活动","list":[{"id":7,"name":"炸土豆","type":"fallen","logo":"","image":""}]},{"type":"fallen","title":"测试炸土豆活动1","list":[{"id":6,"name":"炸土豆1","type":"fallen","logo":"","image":""}]}]
     * msg : 获取成功
     */

    public List<DataBean> data;

    /**
     * One group. The same type can appear in several groups with different titles, as the sample
     * above shows.
     */
    public static class DataBean {
        /**
         * type : ordinary
         * title : 测试普通产品
         * list : [{"id":"04ec8d42ad7831de99e110eaa7bdf2f9","name":"11333","type":"ordinary","logo":"ordinary/5af961a59dfc2.png","image":"ordinary/5af961a5a6bff.png"}]
         */

        public String type;
        public String title;
        /**
         * Items in this group. Each group in the sample carries one item, but the type allows any
         * number.
         */
        public List<ListBean> list;

        /**
         * One item. Its logo and image are relative paths in the sample, and either can be an
         * empty string, so callers check before building an image address from them.
         */
        public static class ListBean {
            /**
             * id : 04ec8d42ad7831de99e110eaa7bdf2f9
             * name : 11333
             * type : ordinary
             * logo : ordinary/5af961a59dfc2.png
             * image : ordinary/5af961a5a6bff.png
             */

            public String id;
            public String name;
            /**
             * Item type. In the sample it always equals the type of the enclosing group.
             */
            public String type;
            public String logo;
            public String image;
        }
    }
}
