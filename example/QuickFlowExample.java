/*
 * Runs two business flows in order on one engine context and then tries three helpers. SumFlow
 * adds up the order amounts into "total", and ReportFlow turns that into the "report" return
 * value. The helpers are a field query over the orders, a grouping of a JSON array by tag, and a
 * not-null check that is set up to fail.
 */
import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.check.instance.InstanceCheck;
import cn.lanrolin.util.domain.query.instanceList.InstanceListQuery;
import cn.lanrolin.util.domain.query.jsonarray.JSONArrayQuery;

import com.alibaba.fastjson.JSONArray;

import java.util.Arrays;
import java.util.List;

/**
 * 示例:两个业务流程在引擎上依次执行,再使用几个工具类查询与校验数据
 */
public class QuickFlowExample {
    public static class Order {
        public String customer;
        public int amount;

        Order(String customer, int amount) {
            this.customer = customer;
            this.amount = amount;
        }
    }

    /**计算订单总额*/
    static class SumFlow implements BusinessFlow {
        @Override
        public void executeBusinessFlow(FlowContext flowContext) {
            List<Order> orders = flowContext.checkData("orders");
            int total = 0;
            for (Order order : orders) {
                total += order.amount;
            }
            // For the three orders in main the sum is 30 + 12 + 5 = 47. ReportFlow reads it back
            // by the same key, so SumFlow must be chained before it.
            flowContext.putTemporaryData("total", total);
        }

        @Override
        public String name() {
            return "计算订单总额";
        }
    }

    /**生成报告*/
    static class ReportFlow implements BusinessFlow {
        @Override
        public void executeBusinessFlow(FlowContext flowContext) {
            flowContext.putReturnData("report", "total=" + flowContext.getData("total"));
        }

        @Override
        public String name() {
            return "生成报告";
        }
    }

    public static void main(String[] args) {
        List<Order> orders = Arrays.asList(new Order("ann", 30), new Order("bob", 12), new Order("ann", 5));

        // next appends, so flows run in the order they are chained. The orders are put before
        // execute because SumFlow reads them while it runs.
        FlowContext flowContext = QuickFlowBuilder.startFlow(new SumFlow())
                .next(new ReportFlow())
                .putCurrentFlowData("orders", orders)
                .execute();
        System.out.println("flows: " + flowContext.getData("report"));

        List<Object> annAmounts = InstanceListQuery.newQuery(orders).addQuery("customer", "ann").execute().getSingleFieldValueList("amount");
        System.out.println("InstanceListQuery, ann's amounts: " + annAmounts);

        JSONArray array = JSONArray.parseArray("[{\"id\":1,\"tag\":\"a\"},{\"id\":2,\"tag\":\"b\"},{\"id\":3,\"tag\":\"a\"}]");
        System.out.println("JSONArrayQuery, grouped by tag: " + JSONArrayQuery.newQuery(array).execute().groupByFieldName("tag"));

        try {
            // The second check is given null on purpose, so check is expected to fail and the
            // catch below prints its message.
            InstanceCheck.newCheck().addNotNullCheck(orders, "订单列表").addNotNullCheck(null, "客户").check();
        } catch (RuntimeException e) {
            System.out.println("InstanceCheck refused: " + e.getMessage());
        }
    }
}
