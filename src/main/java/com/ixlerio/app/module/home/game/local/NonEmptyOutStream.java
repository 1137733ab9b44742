/*
 * Discards each extracted 7-Zip chunk while reporting all its bytes written; a null or empty chunk
 * throws SevenZipException, failing the extraction.
 */
package com.ixlerio.app.module.home.game.local;

import net.sf.sevenzipjbinding.ISequentialOutStream;
import net.sf.sevenzipjbinding.SevenZipException;

public final class NonEmptyOutStream implements ISequentialOutStream{

    @Override
    public final int write(byte[] data) throws SevenZipException {
        if(data == null || data.length ==0){
            throw new SevenZipException("null data");
        }else{
            return data.length;
        }
    }
}
