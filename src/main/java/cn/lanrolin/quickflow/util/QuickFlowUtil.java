/*
 * Builds the FlowContext and QuickFlowExecutor facades as JDK dynamic proxies. Each proxy routes a
 * call to one of several implementation objects, and all of them share a single
 * FlowExecutorConfig. invoke picks the first target whose type declares the called method and
 * rethrows that target's own exception. The class also gives the class-name key used for instance
 * data, and a helper that turns raw or fastjson values into a requested type.
 */
package cn.lanrolin.quickflow.util;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.FlowExecutorConfig;
import cn.lanrolin.quickflow.service.executor.business.QuickFlowExecutorBusinessOperationImpl;
import cn.lanrolin.quickflow.service.executor.putData.QuickFlowExecutorPutDataOperationImpl;
import cn.lanrolin.quickflow.service.executor.putInstanceData.QuickFlowExecutorPutInstanceDataOperationImpl;
import cn.lanrolin.quickflow.service.flowContext.data.FlowContextDataOperationImpl;
import cn.lanrolin.quickflow.service.flowContext.execute.FlowContextExecuteOperationImpl;
import cn.lanrolin.quickflow.service.flowContext.getData.FlowContextGetDataOperationImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 流程工具类
 */
public class QuickFlowUtil {

    /**
     * 创建流程上下文代理
     * @param flowExecutorConfig 流程执行器配置
     * @return 流程上下文
     */
    public static FlowContext getFlowContextInvocationHandler(FlowExecutorConfig flowExecutorConfig){
        // One data-operation object is both handed to the get-data implementation and registered
        // as a proxy target, so reads and writes through the context share that instance.
        FlowContextDataOperationImpl flowContextDataOperation = new FlowContextDataOperationImpl(flowExecutorConfig);
        return newProxy(FlowContext.class,
                new FlowContextGetDataOperationImpl(flowExecutorConfig, flowContextDataOperation),
                flowContextDataOperation,
                new FlowContextExecuteOperationImpl(flowExecutorConfig));
    }

    /**
     * 创建流程执行器代理,并设置为配置的流程执行器
     * @param flowExecutorConfig 流程执行器配置
     * @return 流程执行器
     */
    public static QuickFlowExecutor getQuickFlowExecutorInvocationHandler(FlowExecutorConfig flowExecutorConfig){
        // The proxy is stored in the config before anything calls it, and the implementations read
        // quickFlowExecutor from the config when their fluent methods return.
        flowExecutorConfig.quickFlowExecutor = newProxy(QuickFlowExecutor.class,
                new QuickFlowExecutorBusinessOperationImpl(flowExecutorConfig),
                new QuickFlowExecutorPutDataOperationImpl(flowExecutorConfig),
                new QuickFlowExecutorPutInstanceDataOperationImpl(flowExecutorConfig));
        return flowExecutorConfig.quickFlowExecutor;
    }

    /**
     * 调用声明该方法的接口的实现对象
     * @param method 方法
     * @param args 参数
     * @param targets 实现对象
     * @return 方法返回值
     */
    public static Object invoke(Method method, Object[] args, Object... targets) throws Throwable {
        // Targets are tried in the order given, so when two implement the declaring interface the
        // earlier one wins. Methods such as toString, equals and hashCode are declared by Object,
        // which every target is an instance of, so the first target handles them.
        for(Object target:targets){
            if(method.getDeclaringClass().isInstance(target)){
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    // Unwrapping InvocationTargetException makes callers see the exception the
                    // implementation actually threw, for example an IllegalArgumentException.
                    throw e.getCause();
                }
            }
        }
        // Reached when no target implements the interface that declares the method, or when
        // targets is empty.
        throw new UnsupportedOperationException("未实现的方法:" + method);
    }

    /**
     * 获取实例数据的key
     * @param instance 实例
     * @return 实例类名
     */
    public static String getInstanceClassName(Object instance){
        // The key is the fully qualified name of the runtime class, so a subclass instance is
        // stored under its own name, not its parent's.
        return instance.getClass().getName();
    }

    public static <T> T convertToClassType(Object value, Class<T> clazz) {
        if (null == value) {
            return null;
        } else if (value.getClass().getName().equalsIgnoreCase(clazz.getName())) {
            return (T) value;
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            return object.toJavaObject(clazz);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            return array.toJavaObject(clazz);
        } else {
            try {
                // A cast succeeds for subtypes, for example an Integer requested as Number.
                return clazz.cast(value);
            } catch (ClassCastException e) {
                try {
                    // As a last step the value is serialized to JSON and parsed back into clazz,
                    // which can map a bean onto another class with matching field names.
                    return JSON.parseObject(JSON.toJSONString(value), clazz);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    throw new UnsupportedOperationException("无法转换类型!预期类型:" + clazz.getName() + ",实际类型:" + value.getClass().getName());
                }
            }
        }
    }

    private static <T> T newProxy(Class<T> type, Object... targets){
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> invoke(method, args, targets));
    }
}
