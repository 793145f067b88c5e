/*
 * Netty frame decoder for a 4-byte length prefix followed by that many bytes, returned as a String
 * in the given charset.
 */
package org.landelin.nio.netty;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.CorruptedFrameException;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

public class MyDecode extends FrameDecoder {
    private String codeFormat;
    public MyDecode(String codeFormat) {
        super();
        this.codeFormat = codeFormat;
    }

    @Override
    protected Object decode(ChannelHandlerContext context, Channel channel,
            ChannelBuffer buffer) throws Exception {
            String str = null;
         if (buffer.readableBytes() >= 4) {

            // getInt at the reader index peeks without consuming, so a short frame leaves the
            // buffer untouched and returning null makes FrameDecoder wait for more bytes; for
            // example 00 00 00 05 plus five bytes yields a five-byte string.
            final int dataLen = buffer.getInt(buffer.readerIndex());
            if (dataLen < 0) {
                throw new CorruptedFrameException("Negative frame length: " + dataLen);
            }
            if (buffer.readableBytes() - 4 >= dataLen) {

                buffer.skipBytes(4);

                byte[] dst = new byte[dataLen];

                buffer.readBytes(dst);

                str = new String(dst, codeFormat);
            }
        }

        return str;
    }
}
