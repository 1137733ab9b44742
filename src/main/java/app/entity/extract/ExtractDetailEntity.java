/*
 * Holds a file path with its extraction result as a Serializable value whose identity is the path
 * alone, so equals, hashCode and any hash-based or list lookup treat two entries with the same
 * path as one whatever their results.
 */
package app.entity.extract;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * 提取详情实体，封装文件路径 (filepath) 与提取结果 (result)。
 */
public final class ExtractDetailEntity implements Serializable {

    /**
     * Both fields start as empty strings, so the no-argument and path-only constructors leave
     * result non-null.
     */
    public String filepath = "";
    public String result = "";

    @Override
    public String toString() {
        return "ExtractDetailEntity{" +
                "filepath='" + filepath + '\'' +
                ", result='" + result + '\'' +
                '}';
    }

    public ExtractDetailEntity(String filepath) {
        this.filepath = filepath;
    }

    public ExtractDetailEntity(String filepath, String result) {
        this.filepath = filepath;
        this.result = result;
    }

    public ExtractDetailEntity() {}

    /**
     * 仅以 {@link #filepath} 共同标识一个提取条目，{@link #result} 不参与比较。
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) { return false; }
        if (this == obj) { return true; }
        if (!(obj instanceof ExtractDetailEntity)) { return false; }
        ExtractDetailEntity another = (ExtractDetailEntity) obj;
        // Calls String.equals on this entity's filepath, so that field must be non-null here.
        return this.filepath.equals(another.filepath);
    }

    @Override
    public int hashCode() {
        // Uses only filepath, matching equals; a null path hashes to 0.
        return filepath == null ? 0 : filepath.hashCode();
    }
}
