package com.google.android.gms.internal;

/**
 * Each of the four byte-array fields stays null until read, and a null field is left out of both
 * the output and the size.
 */
public final class ll extends vp<ll> {
    public byte[] a = null;
    public byte[] b = null;
    public byte[] c = null;
    public byte[] d = null;

    public ll() {
        this.S = -1;
    }

    @Override
    public final vv zza(vm input) {
        while (true) {
            int tag = input.zzcby();
            switch (tag) {
                case 0:
                    break;
                // Tags 10, 18, 26 and 34 are (field << 3) | 2 for fields 1 to 4, matching the
                // field numbers written in zza(vn).
                case 10:
                    this.a = input.readBytes();
                    continue;
                case 18:
                    this.b = input.readBytes();
                    continue;
                case 26:
                    this.c = input.readBytes();
                    continue;
                case 34:
                    this.d = input.readBytes();
                    continue;
                default:
                    // If the parent does not take an unknown tag, parsing stops and returns this.
                    if (!super.zza(input, tag)) {
                        break;
                    } else {
                        continue;
                    }
            }
            return this;
        }
    }

    @Override
    public final void zza(vn output) throws vo {
        if (this.a != null) {
            output.zzc(1, this.a);
        }
        if (this.b != null) {
            output.zzc(2, this.b);
        }
        if (this.c != null) {
            output.zzc(3, this.c);
        }
        if (this.d != null) {
            output.zzc(4, this.d);
        }
        super.zza(output);
    }

    @Override
    protected final int zzn() {
        // Must count the same fields as zza(vn) so the computed size matches what is written.
        int zzn = super.zzn();
        if (this.a != null) {
            zzn += vn.zzd(1, this.a);
        }
        if (this.b != null) {
            zzn += vn.zzd(2, this.b);
        }
        if (this.c != null) {
            zzn += vn.zzd(3, this.c);
        }
        if (this.d != null) {
            return zzn + vn.zzd(4, this.d);
        }
        return zzn;
    }
}
