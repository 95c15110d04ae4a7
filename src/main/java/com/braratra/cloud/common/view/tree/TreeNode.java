package com.braratra.cloud.common.view.tree;

import android.content.Context;
import android.view.View;

/**
 * Class :TreeNode
 * Describe:树形列表节点，持有节点数据和展开状态
 */
public class TreeNode {

    private Object value;

    /**
     * Nodes start collapsed; only setExpanded changes this flag.
     */
    private boolean expanded = false;

    public TreeNode(Object value) {
        this.value = value;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * 节点视图
     *
     * @param <E> 节点数据类型
     */
    public static abstract class BaseNodeViewHolder<E> {

        /**
         * Protected so subclasses can build views in createNodeView; toggle does nothing unless a
         * subclass overrides it.
         */
        protected Context context;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        /**
         * 创建节点视图
         *
         * @param node  节点
         * @param value 节点数据
         * @return 节点视图
         */
        public abstract View createNodeView(TreeNode node, E value);

        /**
         * 节点展开或收起时调用
         *
         * @param active true 展开
         */
        public void toggle(boolean active) {
        }
    }
}
