package ads.adapter;

/** A reward an adapter grants: zzf() is its type, zze() its amount. */
public interface AdInfo {
    String zzf();

    int zze();
}
