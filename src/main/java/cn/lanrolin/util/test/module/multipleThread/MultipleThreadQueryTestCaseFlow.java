/*
 * Runs the five query test flows as one chained flow on a worker thread from a thread pool. The
 * calling thread shuts the pool down and waits up to one minute. It then calls future.get, so an
 * exception from the chain is thrown again on the calling thread and fails this flow.
 */
package cn.lanrolin.util.test.module.multipleThread;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.test.module.query.dictionary.QueryDictionaryTestCaseFlow;
import cn.lanrolin.util.test.module.query.instanceList.testcase.InstanceQueryTestCaseFlow;
import cn.lanrolin.util.test.module.query.jsonarray.JSONQueryTestCaseFlow;
import cn.lanrolin.util.test.module.query.queryPackage.service.QueryPackageTestCaseFlow;
import cn.lanrolin.util.test.module.query.reflection.QueryReflectionTestCaseFlow;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class MultipleThreadQueryTestCaseFlow implements BusinessFlow {
    @Override
    public String name(){
        return "多线程执行查询测试用例";
    }

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // The pool is sized to the processor count, but only one task is submitted. The five
        // chained flows therefore run one after another on a single worker thread.
        ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        Future<?> future = executorService.submit(()->{
            // The same flowContext is handed to the worker thread, so the chained flows use the
            // caller's context.
            flowContext.startFlow(new InstanceQueryTestCaseFlow()).next(new JSONQueryTestCaseFlow()).next(new QueryReflectionTestCaseFlow()).next(new QueryPackageTestCaseFlow()).next(new QueryDictionaryTestCaseFlow()).execute();
        });
        executorService.shutdown();
        // The boolean result is not checked. If the minute passes, future.get below still blocks
        // until the task ends, with no time limit.
        executorService.awaitTermination(1, TimeUnit.MINUTES);
        // A failure on the worker thread is thrown again here, so the test case fails with it
        future.get();
    }
}
