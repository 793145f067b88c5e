/*
 * Netty 3 client that connects to one host and port and reconnects on its own. Every field is
 * static, so all instances share one bootstrap, one connection future and one reconnect thread.
 * init stores the address and builds the bootstrap; startserver then runs a loop that dials
 * whenever no channel is connected. sendMessage, isconn and stopserver all act on the channel of
 * the latest connection future, whose pipeline frames strings by length and sends a heartbeat when
 * idle.
 */
package org.landelin.nio.netty;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.handler.timeout.IdleStateAwareChannelHandler;
import org.jboss.netty.handler.timeout.IdleStateEvent;
import org.jboss.netty.handler.timeout.IdleStateHandler;
import org.jboss.netty.util.HashedWheelTimer;
import org.landelin.nio.AppMar;
import org.landelin.nio.NioClent;

public class ClientHanderConn implements NioClent {

    private static ClientBootstrap bootstrap;
    private static String host;
    private static String port;
    private static Channel channel;
    public static AppMar APPMAR;
    private static ChannelFuture connectFuture;
    public static boolean is_runserver = true;
    private static runserverTask connserver;
    /**
     * Loop flag for the reconnect thread; stopserver clears it and then joins the thread.
     */
    private static volatile boolean RUN = true;

    @Override
    public void init(String host, String port, AppMar appMar) {
        ClientHanderConn.host = host;
        ClientHanderConn.port = port;
        ClientHanderConn.APPMAR = appMar;
        conn();
    }

    private static synchronized void conn() {
        try {
            System.setProperty("java.net.preferIPv4Stack", "true");
            System.setProperty("java.net.preferIPv6Addresses", "false");
            bootstrap = new ClientBootstrap(new NioClientSocketChannelFactory(Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
            bootstrap.setOption("tcpNoDelay", true);
            bootstrap.setOption("keepAlive", true);
            bootstrap.setOption("reuseAddress", true);
            bootstrap.setOption("connectTimeoutMillis", "10000");
            bootstrap.setOption("allIdleTime", "100000");
            bootstrap.setPipelineFactory(new HanderPip());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isconn() {
        // connectFuture is first set by the reconnect thread; before its first connection attempt
        // this is false.
        return connectFuture != null && connectFuture.getChannel().isConnected();
    }

    @Override
    public void startserver() {
        RUN = true;
        connserver = new runserverTask();
        connserver.start();

    }

    @Override
    public void stopserver() {
        RUN = false;

        try {
            if (connserver != null) {
                // Joining first means the loop cannot dial again after the channel below is
                // closed; the interrupt then reaches a thread that has already ended.
                connserver.join();
                connserver.interrupt();
                connserver = null;
            }
            // If the future is already complete, the CLOSE listener runs at once and closes the
            // channel; the wait then blocks until the close finishes.
            connectFuture.addListener(ChannelFutureListener.CLOSE);
            connectFuture.getChannel().getCloseFuture().awaitUninterruptibly();
        } catch (Exception e) {
            System.out.println("e = " + e);
            e.printStackTrace();
        }

    }

    @Override
    public boolean sendMessage(String message) {
        boolean flag = false;
        try {
            if (connectFuture != null) {
                ChannelFuture write = connectFuture.getChannel().write(message);
                
                // This blocks the caller until the frame is written or fails, so true means the
                // write succeeded.
                write.awaitUninterruptibly();
                if (write.getCause() == null) {
                    flag = true;
                }
            }

        } catch (Exception e) {
        }

        return flag;
    }

    @Override
    public void resales() {
        stopserver();
        // Releases the channel factory's thread pools; init must build a new bootstrap before
        // another start.
        bootstrap.releaseExternalResources();
    }

    
    static class HanderPip implements ChannelPipelineFactory {
        // one timer thread for the idle checks of every connection attempt
        static final HashedWheelTimer timer = new HashedWheelTimer();

        @Override
        public ChannelPipeline getPipeline() throws Exception {
            ChannelPipeline pipeline = Channels.pipeline();
            pipeline.addLast("decoder", new MyDecode("Utf-8"));
            pipeline.addLast("encoder", new MyEncode("UTF-8"));
            pipeline.addLast("hander", new ClientHander(APPMAR));

            // Reader and writer idle times are 20 seconds and the all-idle time is 100 seconds;
            // the handler added next receives the resulting idle events.
            pipeline.addLast("timeout", new IdleStateHandler(timer, 20, 20, 100));
            pipeline.addLast("idleHandler", new ClientIdleHander());
            return pipeline;
        }

    }

    final class runserverTask extends Thread {

        @Override
        public void run() {
            while (RUN) {
                try {
                    if (connectFuture == null || !connectFuture.getChannel().isConnected()) {

                            // A failed attempt leaves the channel unconnected, so the next pass,
                            // about 500 ms later, dials again.
                            connectFuture = bootstrap.connect(new InetSocketAddress(host, Integer.valueOf(port)));
                            connectFuture.awaitUninterruptibly();
                        

                    }

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(ClientHanderConn.class.getName()).log(Level.SEVERE, null, ex);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }
    
    static class ClientIdleHander extends IdleStateAwareChannelHandler {
         private String LogTag = getClass().getName();

        @Override
        public void channelIdle(ChannelHandlerContext ctx, IdleStateEvent e) { //心跳
            // Builds the frame by hand: length 1, then the byte for "0", i.e. 00 00 00 01 30.
            // MyEncode passes non-String objects through unchanged, so the frame goes out as is.
            ChannelBuffer cbuff =  ChannelBuffers.dynamicBuffer();
            cbuff.writeInt(1);
            cbuff.writeBytes("0".getBytes());
            e.getChannel().write(cbuff);
            super.channelIdle(ctx, e);
        }
    }

}
