/*
 * Runs work off the caller's thread on one shared pool of four threads, created when the class
 * loads. Runnables, callables and file copies all go to that same pool, so at most four run at
 * once and the rest wait in its queue. After shutdown the pool takes no new work, so any later
 * execute, submit or submitCopyTask call is rejected by the executor.
 */
package com.draredor.trans.mylibrary;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 异步任务工具类，使用全局固定大小的线程池，提供后台任务执行能力。
 * 管理一个内部的ExecutorService实例，支持异步任务的提交和线程池关闭。
 */
public class AsyncTaskUtil {
    
    /**
     * 全局共享的线程池实例，线程数固定为4个。
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(4);

    /**
     * 执行无返回结果的异步任务。
     *
     * @param task 要执行的Runnable任务
     */
    public static void execute(Runnable task) {
        // Nothing comes back to the caller, neither a result nor an exception; use submit when
        // either is needed.
        executor.execute(task);
    }

    /**
     * 关闭线程池，停止接收新任务，已提交的任务仍会执行。
     */
    public static void shutdown() {
        executor.shutdown();
    }

    /**
     * 提交有返回结果的异步任务。
     *
     * @param task 要执行的Callable任务
     * @param <T>  任务返回结果的类型
     * @return 表示任务状态和结果的Future对象
     */
    public static <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }

    /**
     * 提交一个后台文件复制任务到线程池执行。
     *
     * @param fromPath 源文件路径
     * @param toPath   目标文件路径
     * @return 表示复制是否成功的Future对象
     */
    public static Future<Boolean> submitCopyTask(String fromPath, String toPath) {
        // The copy runs on a pool thread. An IOException is printed and turned into false, so
        // callers see that failure only through the Future's value, while other exceptions reach
        // them from Future.get as an ExecutionException.
        return executor.submit(() -> {
            try {
                Path source = Paths.get(fromPath);
                Path target = Paths.get(toPath);
                // Making missing parent folders first lets the target sit in a new directory, and
                // REPLACE_EXISTING then overwrites a file already at the target instead of
                // failing.
                Files.createDirectories(target.getParent()); // 确保目标目录存在
                Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
                return true; // 返回成功标志
            } catch (IOException e) {
                System.err.println("复制失败: " + e.getMessage());
                return false;
            }
        });
    }

}
