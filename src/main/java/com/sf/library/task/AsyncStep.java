package com.sf.library.task;

/**
 * BaseAsyncTask 中依次执行的一步
 */
public interface AsyncStep<Params, Progress, Result> {
    Result run(Params[] params);
}
