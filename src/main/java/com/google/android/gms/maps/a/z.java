/*
 * Binder plumbing for a remote callback interface z, whose one method a takes an f_2 delegate. The
 * abstract stub a_2 takes incoming transactions and unpacks them into a call on a. The private
 * proxy a_3 packs a local call on a into a transaction sent to a remote binder. Both sides rely on
 * transaction code 1 and the same descriptor string, which the proxy writes first and the stub
 * checks first.
 */
package com.google.android.gms.maps.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface z
  extends IInterface
{
  public abstract void a(com.google.android.gms.maps.model.a.f_2 paramDelegate)
    throws RemoteException;
  
  public static abstract class a_2
    extends Binder
    implements z
  {
    /**
     * Returns null for a null binder. Returns the local object itself when the binder is in this
     * process and already implements z, so same-process calls skip parceling. Otherwise it wraps
     * the binder in a proxy.
     */
    public static z a(IBinder paramIBinder)
    {
      if (paramIBinder == null) {
        return null;
      }
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
      if ((localIInterface != null) && ((localIInterface instanceof z))) {
        return (z)localIInterface;
      }
      return new a_3(paramIBinder);
    }
    
    @Override
    public IBinder asBinder()
    {
      return this;
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      case 1: 
        // Rejects the parcel unless its leading token is this descriptor, before anything else is
        // read.
        data.enforceInterface("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
        a(com.google.android.gms.maps.model.a.f_2.a_2.a(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      // For this code the stub replies with the descriptor string alone and does not call a.
      case 1598968902: 
        reply.writeString("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
        return true;
      default: 
        return super.onTransact(code, data, reply, flags);
      }
    }
    
    private static class a_3
      implements z
    {
      private IBinder a;
      
      a_3(IBinder paramIBinder)
      {
        this.a = paramIBinder;
      }
      
      @Override
      public IBinder asBinder()
      {
        return this.a;
      }
      
      @Override
      public void a(com.google.android.gms.maps.model.a.f_2 paramDelegate)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
          // A null delegate is sent as a null binder rather than failing here.
          data.writeStrongBinder(paramDelegate != null ? paramDelegate.asBinder() : null);
          this.a.transact(1, data, reply, 0);
          // Rethrows on this side any exception the remote stub wrote into the reply.
          reply.readException();
        }
        finally
        {
          // Both parcels come from the pool, so they are recycled in finally even when transact or
          // readException throws.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
