/*
 * Defines three projectile messages that each feed the world's ProjectileTracker on the receiving
 * side. Execute carries two endpoints and cuts the segment between them into unit-length pieces,
 * adding one ProjectileTrail per piece with four quad faces built from a rotated matrix. Discard
 * removes a tracked projectile by its short id, and Cast rebuilds a ProjectileRay from its fields
 * and adds a TrackingProjectile. For each message, fromBytes must read fields in exactly the order
 * toBytes writes them. Cast's trailing byte array takes whatever remains in the buffer, so it has
 * to be written last.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.BlockPos;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.projectile.ProjectileRay;
import com.selvivo.heroes.common.projectile.ProjectileRenderType;
import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.ProjectileTracker;
import com.selvivo.heroes.common.projectile.ProjectileTrail;
import com.selvivo.heroes.common.projectile.TrackingProjectile;
import com.selvivo.heroes.util.Vectors;

import io.netty.buffer.ByteBuf;

import javax.vecmath.Point3f;

import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class MessageProjectile
{
    public static class Execute extends AbstractMessage<Execute>
    {
        private int id;
        private Vec3 src, dst;

        public Execute()
        {
        }

        public Execute(Entity entity, Vec3 src, Vec3 dst)
        {
            // -1 is sent when no entity is given.
            this.id = entity != null ? entity.func_145782_y() : -1;
            this.src = src;
            this.dst = dst;
        }

        @Override
        public void fromBytes(ByteBuf data)
        {
            id = data.readInt();
            // Endpoints travel as floats, so the receiver works with single-precision copies of
            // the sender's doubles.
            src = Vec3.func_72443_a(data.readFloat(), data.readFloat(), data.readFloat());
            dst = Vec3.func_72443_a(data.readFloat(), data.readFloat(), data.readFloat());
        }

        @Override
        public void toBytes(ByteBuf data)
        {
            data.writeInt(id);
            data.writeFloat((float) src.field_72450_a);
            data.writeFloat((float) src.field_72448_b);
            data.writeFloat((float) src.field_72449_c);
            data.writeFloat((float) dst.field_72450_a);
            data.writeFloat((float) dst.field_72448_b);
            data.writeFloat((float) dst.field_72449_c);
        }

        @Override
        public void receive()
        {
            ProjectileTracker tracker = ProjectileTracker.get(getWorld());
            // Box spanned by the two endpoints; a step that lands outside it has gone past dst.
            AxisAlignedBB aabb = AxisAlignedBB.func_72330_a(src.field_72450_a, src.field_72448_b, src.field_72449_c, dst.field_72450_a, dst.field_72448_b, dst.field_72449_c);
            // a is the start of the current piece and b its end; starting b at src lets the loop
            // test run before the first step.
            Vec3 a = src, b = src;
            Vec3 inter = dst.func_72444_a(src);
            Vec3 direction = inter.func_72432_b();
            Matrix mat = new Matrix();
            // Yaw in degrees from the horizontal components, shifted by -90; for example, a
            // difference along +z gives atan2(1, 0) = 90, so the yaw is 0.
            float rotYaw = (float) ((Math.atan2(inter.field_72449_c, inter.field_72450_a) * 180 / Math.PI) - 90);
            // Negated elevation angle; a purely vertical difference with positive y gives atan2(y,
            // 0) = 90, so the pitch is -90.
            float rotPitch = (float) -((Math.atan2(inter.field_72448_b, (Math.sqrt(inter.field_72450_a * inter.field_72450_a + inter.field_72449_c * inter.field_72449_c))) * 180 / Math.PI));

            // Corner offsets: the first value is ±1 across the width, and the second is 0 or 1
            // along the piece, scaled by shift.
            float[][] uvOffsets = {{-1, 1}, {1, 1}, {1, 0}, {-1, 0}};
            float halfSize = 0.075F;

            mat.rotate(-rotYaw, 0.0D, 1.0D, 0.0D);
            mat.rotate(rotPitch, 1.0D, 0.0D, 0.0D);

            // Runs until b equals dst; a step that leaves the box is clamped to dst, which ends
            // the loop on that pass.
            while (b.func_72438_d(dst) > 0.0)
            {
                b = Vectors.add(a, direction);

                if (!aabb.func_72318_a(b))
                {
                    b = dst;
                }

                Point3f[][] verts = new Point3f[4][4];
                // Piece length: 1 for a full unit step, less for the final clamped piece.
                float shift = (float) a.func_72438_d(b);

                // Four sides, each turned 90° about z, form a square tube of half-width 0.075
                // around the ray axis.
                for (int s = 0; s < 4; s++)
                {
                    for (int i = 0; i < 4; i++)
                    {
                        // push/pop keep each corner's translation out of the shared matrix, while
                        // the 90° rotations persist; four of them return the matrix to its
                        // yaw/pitch orientation for the next piece.
                        mat.push();
                        mat.translate(uvOffsets[i][0] * halfSize, halfSize, uvOffsets[i][1] * shift);
                        verts[s][i] = mat.getTranslation();
                        mat.pop();
                    }
                    mat.rotate(90.0D, 0.0D, 0.0D, 1.0D);
                }

                tracker.add(new ProjectileTrail(a, b, verts, 5));
                // The next piece starts where this one ended, so the pieces join end to end.
                a = b;
            }
        }
    }

    public static class Discard extends AbstractMessage<Discard>
    {
        private short id;

        public Discard()
        {
        }

        public Discard(short id)
        {
            this.id = id;
        }

        @Override
        public void fromBytes(ByteBuf data)
        {
            id = data.readShort();
        }

        @Override
        public void toBytes(ByteBuf data)
        {
            data.writeShort(id);
        }

        @Override
        public void receive()
        {
            // The id is the one assigned when the matching Cast was sent.
            ProjectileTracker.get(getWorld()).discard(id);
        }
    }

    public static class Cast extends AbstractMessage<Cast>
    {
        private short id;
        /**
         * Stays -1 when the ray has no shooter, and that value goes through the entity lookup on
         * the receiver.
         */
        private int shooter = -1;
        private Vec3 origin;
        private ProjectileTarget target;
        private double duration;
        private double drop;
        private double radius;
        private int trailLength;
        private boolean piercing;
        private ProjectileRenderType renderType;
        private byte[] data;

        public Cast()
        {
        }

        public Cast(short id, ProjectileRay ray, ProjectileRenderType renderType, byte[] data)
        {
            this.id = id;
            this.origin = ray.getOrigin();
            this.target = ray.getTarget();
            this.duration = ray.getDuration();
            this.renderType = renderType;
            this.drop = ray.getDrop();
            this.radius = ray.getRadius();
            this.trailLength = ray.getTrailLength();
            this.piercing = ray.isPiercing();
            this.data = data;

            if (ray.getShooter() != null)
            {
                shooter = ray.getShooter().func_145782_y();
            }
        }

        @Override
        public void receive()
        {
            World world = getWorld();
            ProjectileTracker tracker = ProjectileTracker.get(world);
            // The ray's start time is the receiver's total world time, so its clock begins when
            // the message arrives.
            ProjectileRay ray = new ProjectileRay(getEntity(Entity.class, shooter), origin, target, world.func_82737_E(), duration, drop, radius);
            ray.setTrailLength(trailLength);
            ray.setPiercing(piercing);

            tracker.add(new TrackingProjectile(id, ray, renderType, data));
        }

        @Override
        public void fromBytes(ByteBuf data)
        {
            id = data.readShort();
            shooter = data.readInt();
            origin = Vec3.func_72443_a(data.readDouble(), data.readDouble(), data.readDouble());
            // The target point is sent as a float offset from the double origin. Java evaluates
            // the arguments left to right, so the three floats, the BlockPos and the side byte are
            // read in the same order toBytes writes them.
            target = new ProjectileTarget(origin.func_72441_c(data.readFloat(), data.readFloat(), data.readFloat()), BlockPos.fromBytes(data), data.readByte());
            duration = data.readFloat();
            drop = data.readFloat();
            radius = data.readFloat();
            // The byte is read as unsigned (0–255); writeByte at the sender keeps only the low 8
            // bits.
            trailLength = data.readByte() & 255;
            piercing = data.readBoolean();
            renderType = ProjectileRenderType.deserialize(data);
            // All remaining bytes belong to the payload.
            this.data = new byte[data.readableBytes()];
            data.readBytes(this.data);
        }

        @Override
        public void toBytes(ByteBuf data)
        {
            data.writeShort(id);
            data.writeInt(shooter);
            data.writeDouble(origin.field_72450_a);
            data.writeDouble(origin.field_72448_b);
            data.writeDouble(origin.field_72449_c);
            data.writeFloat((float) (target.field_72450_a - origin.field_72450_a));
            data.writeFloat((float) (target.field_72448_b - origin.field_72448_b));
            data.writeFloat((float) (target.field_72449_c - origin.field_72449_c));
            BlockPos.toBytes(data, target.blockPos);
            data.writeByte(target.sideHit);
            data.writeFloat((float) duration);
            data.writeFloat((float) drop);
            data.writeFloat((float) radius);
            data.writeByte(trailLength);
            data.writeBoolean(piercing);
            renderType.serialize(data);
            data.writeBytes(this.data);
        }
    }
}
